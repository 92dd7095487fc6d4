/*
 * Builds the long-press menu for the product selection form: a localized header title and one
 * select entry in group 0 with item id 0. That id is what the activity's context item handler
 * receives when the entry is chosen.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.ContextMenu;
import android.view.View;

import dorvenia.BusinessMgr.R;

final class ProductContextMenuListener2 implements View.OnCreateContextMenuListener {
	final frmSelectProduct owner;

	ProductContextMenuListener2(frmSelectProduct paramfrmSelectProduct) {
		this.owner = paramfrmSelectProduct;
	}

	@Override
	public final void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		menu.setHeaderTitle(this.owner.getString(R.string.contentMenuTitle));
		int menuItemId1 = 0;
		menu.add(0, menuItemId1, 0,
				this.owner.getString(R.string.select));
	}
}
