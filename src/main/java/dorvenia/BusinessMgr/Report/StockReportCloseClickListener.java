/*
 * Finishes the stock report activity when the bound view is clicked, closing the screen.
 */
package dorvenia.BusinessMgr.Report;

import android.view.View;

//关闭
final class StockReportCloseClickListener implements android.view.View.OnClickListener {
	final frmStockReport report;
    
    StockReportCloseClickListener(frmStockReport frmstockreport)
    {
        report = frmstockreport;
    }

    public final void onClick(View view)
    {
        report.finish();
    }

}
