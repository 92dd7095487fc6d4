/*
 * Refresh button listener for the shop detail report. It passes the report to the static
 * frmShopDetailReport.switchScreen method.
 */
package dorvenia.BusinessMgr.Report;

import android.view.View;
import android.view.View.OnClickListener;

final class ShopDetailRefreshListener implements OnClickListener {
    final frmShopDetailReport Context;
    
    ShopDetailRefreshListener(frmShopDetailReport context)
    {
    	Context = context;
    }
    
    @Override
    public final void onClick(View v) {
    	frmShopDetailReport.switchScreen(Context);
	}
}
