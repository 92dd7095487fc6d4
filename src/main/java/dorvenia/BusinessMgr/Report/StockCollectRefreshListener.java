/*
 * Refresh button listener for the stock collection report. It passes the report to the static
 * frmStockCollectReport.switchScreen method.
 */
package dorvenia.BusinessMgr.Report;

import android.view.View;
import android.view.View.OnClickListener;

final class StockCollectRefreshListener implements OnClickListener {
    final frmStockCollectReport Context;
    
    StockCollectRefreshListener(frmStockCollectReport context)
    {
    	Context = context;
    }
    
    @Override
    public final void onClick(View v) {
    	frmStockCollectReport.switchScreen(Context);
	}
}
