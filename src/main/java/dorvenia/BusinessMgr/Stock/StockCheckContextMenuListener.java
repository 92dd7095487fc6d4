/*
 * Builds the long-press menu for stock count lines. It has a header from contentMenuTitle and a
 * single delete entry.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.ContextMenu;
import android.view.View;

import dorvenia.BusinessMgr.R;

final class StockCheckContextMenuListener implements View.OnCreateContextMenuListener {
    final frmSPosCheck mainActivity;

    StockCheckContextMenuListener(frmSPosCheck frmSPosCheck) {
        super();
        this.mainActivity = frmSPosCheck;
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        menu.setHeaderTitle(this.mainActivity.getString(R.string.contentMenuTitle));
        // Delete is the only entry, and its item id is 0.
        menu.add(android.view.Menu.NONE, 0, android.view.Menu.NONE, this.mainActivity.getString(R.string.delete));
    }
}
