/*
 * Builds the long-press menu for the stock price list. Add and delete appear only when appState
 * returns 1 for the matching right, while close is always shown. All items sit in group 0 with
 * order 0, using ids 0 for add, 1 for delete and 2 for close.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.view.ContextMenu;
import android.view.View;

import dorvenia.BusinessMgr.R;

final class StockPriceContextMenu implements View.OnCreateContextMenuListener {
    final frmStockPriceList owner;

    StockPriceContextMenu(frmStockPriceList owner) {
        this.owner = owner;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        menu.setHeaderTitle(owner.getString(R.string.contentMenuTitle));
        if (owner.appState.getAddRight() == 1) {
            menu.add(0, 0, 0, owner.getString(R.string.add));
        }
        if (owner.appState.getDeleteRight() == 1) {
            menu.add(0, 1, 0, owner.getString(R.string.delete));
        }
        menu.add(0, 2, 0, owner.getString(R.string.close));
    }
}
