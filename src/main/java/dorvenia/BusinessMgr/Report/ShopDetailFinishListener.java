/*
 * Click listener that closes the shop detail report screen by calling finish on the activity it
 * was given.
 */
package dorvenia.BusinessMgr.Report;

import android.view.View;
import android.view.View.OnClickListener;

final class ShopDetailFinishListener implements OnClickListener {
    final frmShopDetailReport Context;
    
    ShopDetailFinishListener(frmShopDetailReport context)
    {
    	Context = context;
    }
    
    @Override
    public final void onClick(View v) {
    	Context.finish();
	}
}
