package dorvenia.BusinessMgr.Stock;

import android.view.View;

final class ProductSecondClickListener implements View.OnClickListener {
	final frmProduct a;

	ProductSecondClickListener(frmProduct a) {
		this.a = a;
	}

	@Override
	public final void onClick(View v) {
		// Submit handling lives in frmProduct.confirmSubmit; the clicked view is ignored.
		frmProduct.confirmSubmit(this.a);
	}

}
