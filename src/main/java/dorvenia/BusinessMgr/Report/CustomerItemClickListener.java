/*
 * Item-click listener for the customer collect report's list; it keeps the report reference, but
 * its onItemClick body does nothing.
 */
package dorvenia.BusinessMgr.Report;

import android.view.View;
import android.widget.AdapterView;

final class CustomerItemClickListener implements AdapterView.OnItemClickListener {
    final frmCustomerCollectReport report;

    CustomerItemClickListener(frmCustomerCollectReport report) {
        this.report = report;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
    }
}
