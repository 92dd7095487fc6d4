package dorvenia.BusinessMgr.Stock;

import android.view.View;

/**
 * Forwards every click to frmProduct.confirmDownload for the form it was built with.
 */
final class ProductFirstClickListener implements View.OnClickListener {
	final frmProduct product;

	ProductFirstClickListener(frmProduct product) {
		this.product = product;
	}

	@Override
	public final void onClick(View v) {
		frmProduct.confirmDownload(this.product);
	}
}
