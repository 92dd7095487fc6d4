package dorvenia.BusinessMgr.Stock;

import android.view.View;

/**
 * Forwards every click to frmProduct.access$300 for the form it was built with.
 */
final class ProductFirstClickListener implements View.OnClickListener {
	final frmProduct product;

	ProductFirstClickListener(frmProduct product) {
		this.product = product;
	}

	@Override
	public final void onClick(View v) {
		frmProduct.access$300(this.product);
	}
}
