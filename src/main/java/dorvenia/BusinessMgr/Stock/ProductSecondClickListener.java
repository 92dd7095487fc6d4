package dorvenia.BusinessMgr.Stock;

import android.view.View;

final class ProductSecondClickListener implements View.OnClickListener {
	final frmProduct a;

	ProductSecondClickListener(frmProduct a) {
		this.a = a;
	}

	@Override
	public final void onClick(View v) {
		// Add handling lives in frmProduct.AddClickHandler; the clicked view is ignored.
		this.a.AddClickHandler();
	}

}
