package dorvenia.BusinessMgr.Stock;

import android.view.View;

/**
 * Forwards every click to frmProduct.scanProductCode for the form it was built with.
 */
final class ProductThirdClickListener implements View.OnClickListener {
	final frmProduct product;

	ProductThirdClickListener(frmProduct product) {
		this.product = product;
	}

	@Override
	public final void onClick(View v) {
		frmProduct.scanProductCode(this.product);
	}
}
