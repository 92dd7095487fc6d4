package dorvenia.BusinessMgr.Customer;

import android.view.ContextMenu;
import android.view.View;

import dorvenia.BusinessMgr.R;

/**
 * Builds the stock list context menu, showing add and delete only to users whose rights allow
 * them.
 */
final class StockContextMenuListener implements View.OnCreateContextMenuListener {

	private final frmCustomerStockList list;

	StockContextMenuListener(frmCustomerStockList customerStockList) {
		this.list = customerStockList;
	}

	@Override
	public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		menu.setHeaderTitle(list.getString(R.string.contentMenuTitle));
		// A right counts only when it equals exactly 1. Item ids are 0 for add, 1 for delete and 2
		// for close, and close is always present.
		if (list.appState.getAddRight() == 1) {
			menu.add(0, 0, 0, list.getString(R.string.add));
		}
		if (list.appState.getDeleteRight() == 1) {
			menu.add(0, 1, 0, list.getString(R.string.delete));
		}
		menu.add(0, 2, 0, list.getString(R.string.close));
	}
}
