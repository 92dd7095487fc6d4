/*
 * Builds the sale form's context menu: a title always, plus a delete entry with item id 0.
 */
package dorvenia.BusinessMgr.Sale;

import android.view.ContextMenu;
import android.view.View;

import dorvenia.BusinessMgr.R;

final class ContextMenuCreateListener2 implements View.OnCreateContextMenuListener {
	final frmCarSale sale;

	ContextMenuCreateListener2(frmCarSale sale2) {
		sale = sale2;
	}

	public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		menu.setHeaderTitle(sale.getString(R.string.contentMenuTitle));
		// The delete entry is offered only while the save button is enabled, which approval turns
		// off.
		if (sale.saveButton.isEnabled()) {
			menu.add(0, 0, 0, sale.getString(R.string.delete));
		}
	}
}
