/*
 * Builds the long-press context menu for the stock picker: a header title from resources and one
 * item.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.ContextMenu;
import android.view.View;

import dorvenia.BusinessMgr.R;

final class ContextMenuCreateListener implements View.OnCreateContextMenuListener {
    final frmSelectStock activity;

    ContextMenuCreateListener(frmSelectStock activity) {
        this.activity = activity;
    }

    @Override
    public final void onCreateContextMenu(ContextMenu contextMenu, View view,
            ContextMenu.ContextMenuInfo contextMenuInfo) {
        contextMenu.setHeaderTitle(this.activity.getString(R.string.contentMenuTitle));
        // The item uses group 0, item id 0 and order 0. Whatever handles the menu selection has to
        // match on item id 0.
        contextMenu.add(0, 0, 0, this.activity.getString(R.string.select));
    }
}
