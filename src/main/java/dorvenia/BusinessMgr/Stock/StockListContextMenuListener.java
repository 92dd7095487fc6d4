/*
 * Builds the long-press menu for the order list. Item ids 0, 1 and 2 stand for add, delete and
 * close. Add is shown only when getAddRight is 1, and delete only when getSaleAddRight is 1.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.ContextMenu;
import android.view.View;

import dorvenia.BusinessMgr.R;

final class StockListContextMenuListener implements
		View.OnCreateContextMenuListener {

	final frmOrderStockList owner;

	StockListContextMenuListener(frmOrderStockList owner) {
		this.owner = owner;
	}

	public final void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		menu.setHeaderTitle(this.owner.getString(R.string.contentMenuTitle));
		if (this.owner.appState.getAddRight() == 1) {
			menu.add(0, 0, 0, this.owner.getString(R.string.add));
		}
		if (this.owner.appState.getSaleAddRight() == 1) {
			menu.add(0, 1, 0, this.owner.getString(R.string.delete));
		}
		// Close is always added, so the menu always has at least one item under its header.
		menu.add(0, 2, 0, this.owner.getString(R.string.close));
	}
}
