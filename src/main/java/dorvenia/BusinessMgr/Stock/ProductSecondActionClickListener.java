package dorvenia.BusinessMgr.Stock;

import android.view.View;

final class ProductSecondActionClickListener implements View.OnClickListener {
	final frmProduct a;

	ProductSecondActionClickListener(frmProduct a) {
		this.a = a;
	}

	@Override
	public final void onClick(View v) {
		// All logic lives in frmProduct.toggleOrientation; the clicked view is ignored.
		frmProduct.toggleOrientation(this.a);
	}
}
