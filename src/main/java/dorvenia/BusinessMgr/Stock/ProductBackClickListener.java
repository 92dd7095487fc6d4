package dorvenia.BusinessMgr.Stock;

import android.view.View;

/**
 * Back button handler that ignores the clicked view and always calls finishWithResult.
 */
final class ProductBackClickListener implements View.OnClickListener {
	final frmProduct product;

	ProductBackClickListener(frmProduct product) {
		this.product = product;
	}

	@Override
	public final void onClick(View v) {
		this.product.finishWithResult();
	}
}
