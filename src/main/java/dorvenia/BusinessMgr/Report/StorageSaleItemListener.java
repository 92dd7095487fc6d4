/*
 * Item-click listener registered on the storage sale collection list; its handler body is empty,
 * so tapping a row does nothing.
 */
package dorvenia.BusinessMgr.Report;

import android.view.View;
import android.widget.AdapterView;

final class StorageSaleItemListener implements AdapterView.OnItemClickListener {
    final frmStorageSaleCollection frmPayment9;

    StorageSaleItemListener(frmStorageSaleCollection owner) {
        frmPayment9 = owner;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
    }
}
