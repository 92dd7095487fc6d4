package dorvenia.BusinessMgr.Stock;

import android.view.View;

final class ProductActionClickListener implements View.OnClickListener {
	final frmProduct a;

	ProductActionClickListener(frmProduct a) {
		this.a = a;
	}

	@Override
	public final void onClick(View v) {
		// All logic lives in frmProduct.takePhoto; the clicked view is ignored.
		frmProduct.takePhoto(this.a);
	}
}
