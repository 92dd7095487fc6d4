/*
 * Builds the context menu for a frmOrderReturn: a title from resources, plus a delete item whose
 * presence follows the state of the save button.
 */
package dorvenia.BusinessMgr.Sale;

import android.view.ContextMenu;
import android.view.View;

import dorvenia.BusinessMgr.R;

final class ReturnContextMenuListener implements View.OnCreateContextMenuListener {
    final frmOrderReturn activity;

    ReturnContextMenuListener(frmOrderReturn activity) {
        this.activity = activity;
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        menu.setHeaderTitle(this.activity.getString(R.string.contentMenuTitle));
        if (activity.btnSave.isEnabled()) {
            // Delete, with item id 0, is offered only while btnSave is enabled.
            menu.add(0, 0, 0, this.activity.getString(R.string.delete));
        }
    }
}
