/*
 * Hands a click to frmStockReport.switchOrientation for the report screen. The listener holds
 * nothing but that screen reference.
 */
package dorvenia.BusinessMgr.Report;

import android.view.View;

final class StockReportRefreshClickListener implements android.view.View.OnClickListener {

	final frmStockReport report;
    
    StockReportRefreshClickListener(frmStockReport frmstockreport)
    {
        report = frmstockreport;
    }

    public final void onClick(View view)
    {
        frmStockReport.switchOrientation(report);
    }

}
