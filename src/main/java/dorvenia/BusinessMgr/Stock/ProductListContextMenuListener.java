/*
 * Builds the long-press menu for the product list. It sets a header, adds add and delete entries
 * only when the user holds those rights, and then adds the sale-price and close entries.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.ContextMenu;
import android.view.View;

import dorvenia.BusinessMgr.R;

final class ProductListContextMenuListener implements View.OnCreateContextMenuListener {
	final frmProductList productList;

	ProductListContextMenuListener(frmProductList productList) {
		this.productList = productList;
	}

	@Override
	public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
		menu.setHeaderTitle(this.productList.getString(R.string.contentMenuTitle));
		// Item ids 0 to 3 identify the choices; add and delete appear only when getAddRight or
		// getDeleteRight equal 1.
		if (this.productList.publicVariables.getAddRight() == 1) {
			menu.add(0, 0, 0, this.productList.getString(R.string.add));
		}
		if (this.productList.publicVariables.getDeleteRight() == 1) {
			menu.add(0, 1, 0, this.productList.getString(R.string.delete));
		}
		// Items 2 and 3 are added in every case, so the menu always has at least these two
		// entries.
		menu.add(0, 2, 0, "查看销售价格");
		// Close uses item id 3.
		menu.add(0, 3, 0, this.productList.getString(R.string.close));
	}
}
