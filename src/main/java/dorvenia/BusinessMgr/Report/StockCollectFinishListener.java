/*
 * Click listener that closes the stock collection report screen by calling finish on the activity
 * it was given.
 */
package dorvenia.BusinessMgr.Report;

import android.view.View;
import android.view.View.OnClickListener;

final class StockCollectFinishListener implements OnClickListener {
    final frmStockCollectReport Context;
    
    StockCollectFinishListener(frmStockCollectReport context)
    {
    	Context = context;
    }
    
    @Override
    public final void onClick(View v) {
    	Context.finish();
	}
}
