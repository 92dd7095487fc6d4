/*
 * Reloads the stock report whenever the bound checkbox toggles. The new checked state is ignored
 * here, because loadData rereads the screen's own state.
 */
package dorvenia.BusinessMgr.Report;

import android.widget.CompoundButton;

final class StockReportCheckedListener implements android.widget.CompoundButton.OnCheckedChangeListener {
	final frmStockReport report;
    
    StockReportCheckedListener(frmStockReport frmstockreport)
    {
        report = frmstockreport;
    }

    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        report.loadData();
    }

}
