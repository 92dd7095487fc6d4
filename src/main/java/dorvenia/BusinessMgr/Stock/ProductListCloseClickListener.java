/*
 * Closes the product list screen on any click by finishing its activity.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.View;

final class ProductListCloseClickListener implements View.OnClickListener {
	final frmProductList productList;

	ProductListCloseClickListener(frmProductList productList) {
		this.productList = productList;
	}

	@Override
	public final void onClick(View v) {
		// The clicked view is ignored.
		this.productList.finish();
	}
}
