package dorvenia.BusinessMgr.Stock;

import android.view.View;

/**
 * Opens frmProduct to add a new product on every click, whatever view was pressed.
 */
final class ProductListRefreshListener implements View.OnClickListener {
	final frmProductList productList;

	ProductListRefreshListener(frmProductList productList) {
		this.productList = productList;
	}

	@Override
	public final void onClick(View v) {
		this.productList.openAddProduct();
	}
}
