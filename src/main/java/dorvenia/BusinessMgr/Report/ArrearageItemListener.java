/*
 * Item-click listener for the arrearage detail report's list that reads the clicked Record's rowId
 * and opens that order through the report's static openOrder.
 */
package dorvenia.BusinessMgr.Report;

import android.view.View;
import android.widget.AdapterView;

import dorvenia.BusinessMgr.Adapters.Record;

final class ArrearageItemListener implements AdapterView.OnItemClickListener {
    final frmArrearageDetailReport owner;

    ArrearageItemListener(frmArrearageDetailReport report) {
        owner = report;
    }

//单击有效记录时打开明细
    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        int customerId = ((Record)this.owner.listView.getItemAtPosition(position)).rowId;
        // Only a positive rowId opens a detail; a rowId of 0 or below is ignored.
        if(customerId > 0)frmArrearageDetailReport.openOrder(owner, customerId);
    }
}
