/*
 * Opens the stock record behind a tapped row through frmStockReport.openStock. Data rows carry the
 * t_stock id as rowId, while header and total rows use -1, so the id > 0 check makes taps on those
 * rows do nothing.
 */
package dorvenia.BusinessMgr.Report;

import android.view.View;
import android.widget.AdapterView;

import dorvenia.BusinessMgr.Adapters.Record;

//单击列表项，查看明细
final class StockReportItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final frmStockReport report;
    
    StockReportItemClickListener(frmStockReport frmstockreport)
    {
        report = frmstockreport;
    }

    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        int id=((Record)report.listView.getItemAtPosition(i)).rowId;
        if (id > 0) {
        	frmStockReport.openStock(report, id);
        }
    }

}
