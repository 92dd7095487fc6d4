/*
 * A click listener that does nothing. It keeps a reference to the product list but never reads it.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.View;

final class ProductListNoOpClickListener implements View.OnClickListener {
	final frmProductList productList;

	ProductListNoOpClickListener(frmProductList productList) {
		this.productList = productList;
	}

	@Override
	public final void onClick(View v) {
		// Intentionally empty
	}
}
