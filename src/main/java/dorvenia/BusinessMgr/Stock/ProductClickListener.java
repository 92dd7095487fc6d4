package dorvenia.BusinessMgr.Stock;

import android.view.View;

final class ProductClickListener implements View.OnClickListener {
	final frmProduct a;

	ProductClickListener(frmProduct a) {
		this.a = a;
	}

	@Override
	public final void onClick(View v) {
		// Delete handling lives in frmProduct.confirmDelete; the clicked view is ignored.
		frmProduct.confirmDelete(this.a);
	}
}
