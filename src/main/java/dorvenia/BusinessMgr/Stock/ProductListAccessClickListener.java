package dorvenia.BusinessMgr.Stock;

import android.view.View;

/**
 * Forwards every click to frmProductList.toggleScreenOrientation for the owning list.
 */
final class ProductListAccessClickListener implements View.OnClickListener {
	final frmProductList productList;

	ProductListAccessClickListener(frmProductList productList) {
		this.productList = productList;
	}

	@Override
	public final void onClick(View v) {
		frmProductList.toggleScreenOrientation(this.productList);
	}
}
