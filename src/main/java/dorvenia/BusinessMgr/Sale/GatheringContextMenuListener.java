/*
 * Builds the context menu for a frmOrderGatheringList. It sets a header title from string
 * resources and adds at most one item, depending on the add right read through the activity's
 * appState.
 */
package dorvenia.BusinessMgr.Sale;

import android.view.ContextMenu;
import android.view.View;

import dorvenia.BusinessMgr.R;

final class GatheringContextMenuListener implements View.OnCreateContextMenuListener {
    final frmOrderGatheringList activity;

    GatheringContextMenuListener(frmOrderGatheringList activity) {
        this.activity = activity;
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        menu.setHeaderTitle(this.activity.getString(R.string.contentMenuTitle));
        // The add item, with id 0, is offered only when getAddRight is 1.
        if (this.activity.appState.getAddRight() == 1) {
            // Group 0, item id 0 and order 0; id 0 is the value a menu selection handler receives
            // for this choice.
            menu.add(0, 0, 0, this.activity.getString(R.string.add));
        }
    }
}
