/*
 * Opens the arrearage detail screen when a row of the collection report's list is tapped. It
 * passes the row's customer id as a string extra, along with the report's current searchBound.
 */
package dorvenia.BusinessMgr.Report;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import dorvenia.BusinessMgr.Adapters.Record;

//单击列表项，查看明细
final class ArrearageItemClickListener implements android.widget.AdapterView.OnItemClickListener
{
    final frmArrearageCollectReport report;

    ArrearageItemClickListener(frmArrearageCollectReport framm)
    {
        report = framm;
    }

    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        // The tapped Record's rowId is used as the customer id. Rows whose rowId is zero or
        // negative open nothing.
        int id=((Record)report.listView.getItemAtPosition(i)).rowId;
        if (id > 0) {
        	Intent intent=new Intent();
			intent.putExtra("customerId", new StringBuilder(String.valueOf(id)).toString());
			intent.putExtra("searchBound", report.searchBound);
			intent.setClass(report,frmArrearageDetailReport.class);
			report.startActivity(intent);
        }
    }
}
