/*
 * Opens the order behind a tapped row of a frmOrderGatheringList, taking the row id from the list
 * adapter's item at that position.
 */
package dorvenia.BusinessMgr.Sale;

import android.view.View;
import android.widget.AdapterView;

import dorvenia.BusinessMgr.Adapters.Row;

final class GatheringItemClickListener implements AdapterView.OnItemClickListener {
    final frmOrderGatheringList activity;

    GatheringItemClickListener(frmOrderGatheringList activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The cast requires every item at a tappable position to be a Row.
        int rowId = ((Row)this.activity.listView.getItemAtPosition(position)).rowId;
        // A row id of 0 or below, such as -1, opens nothing.
        if (rowId > 0) {
            frmOrderGatheringList.openOrder(this.activity, rowId);
        }

    }
}
