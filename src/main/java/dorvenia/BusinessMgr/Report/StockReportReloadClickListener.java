/*
 * Hands a click to frmStockReport.confirmPrint, passing the report screen the listener was created
 * with.
 */
package dorvenia.BusinessMgr.Report;

import android.view.View;

final class StockReportReloadClickListener implements android.view.View.OnClickListener {
	final frmStockReport report;
    
    StockReportReloadClickListener(frmStockReport frmstockreport)
    {
        report = frmstockreport;
    }

    public final void onClick(View view)
    {
        frmStockReport.confirmPrint(report);
    }

}
