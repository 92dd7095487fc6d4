/*
 * Item-click listener for the product collect report's list; it keeps the report reference, but
 * its onItemClick body does nothing.
 */
package dorvenia.BusinessMgr.Report;

import android.view.View;
import android.widget.AdapterView;

final class ProductItemClickListener implements AdapterView.OnItemClickListener {
    final frmProductCollectReport report;

    ProductItemClickListener(frmProductCollectReport report) {
        this.report = report;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
    }
}
