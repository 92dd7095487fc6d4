/*
 * Builds the long-press menu for the order's detail list.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.ContextMenu;
import android.view.View;

import dorvenia.BusinessMgr.R;

final class ContextMenuListener implements View.OnCreateContextMenuListener {
    final frmStockCheck owner;

    ContextMenuListener(final frmStockCheck frmstockcheck) {
        owner = frmstockcheck;
    }

    public final void onCreateContextMenu(final ContextMenu menu,
                                          final View v, final ContextMenu.ContextMenuInfo menuInfo) {
        menu.setHeaderTitle(owner.getString(R.string.contentMenuTitle));
        // The delete entry, item id 0, is offered only while the save button is enabled. Once the
        // save button is disabled, for example after an audit, the menu shows just its title.
        if (owner.saveButton.isEnabled()) {
            menu.add(0, 0, 0, owner.getString(R.string.delete));
        }
    }
}
