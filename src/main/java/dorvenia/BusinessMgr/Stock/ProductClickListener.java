package dorvenia.BusinessMgr.Stock;

import android.view.View;

final class ProductClickListener implements View.OnClickListener {
	final frmProduct a;

	ProductClickListener(frmProduct a) {
		this.a = a;
	}

	@Override
	public final void onClick(View v) {
		// Save handling lives in frmProduct.SaveClickHandler; the clicked view is ignored.
		this.a.SaveClickHandler();
	}
}
