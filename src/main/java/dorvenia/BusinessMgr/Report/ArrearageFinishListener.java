/*
 * Click listener that closes the arrearage collection report screen by calling finish on the
 * activity it was given at construction.
 */
package dorvenia.BusinessMgr.Report;

import android.view.View;
import android.view.View.OnClickListener;

final class ArrearageFinishListener implements OnClickListener {
    final frmArrearageCollectReport Context;
    
    ArrearageFinishListener(frmArrearageCollectReport context)
    {
    	Context = context;
    }
    
    @Override
    public final void onClick(View v) {
    	Context.finish();
	}		

}
