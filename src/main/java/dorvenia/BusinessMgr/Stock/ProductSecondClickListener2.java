package dorvenia.BusinessMgr.Stock;

import android.view.View;

/**
 * Forwards every click to frmProduct.validateAndConfirmSave for the form it was built with.
 */
final class ProductSecondClickListener2 implements View.OnClickListener {
	final frmProduct product;

	ProductSecondClickListener2(frmProduct product) {
		this.product = product;
	}

	@Override
	public final void onClick(View v) {
		frmProduct.validateAndConfirmSave(this.product);
	}
}
