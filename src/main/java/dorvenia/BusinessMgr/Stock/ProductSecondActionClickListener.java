package dorvenia.BusinessMgr.Stock;

import android.view.View;

final class ProductSecondActionClickListener implements View.OnClickListener {
	final frmProduct a;

	ProductSecondActionClickListener(frmProduct a) {
		this.a = a;
	}

	@Override
	public final void onClick(View v) {
		// All logic lives in frmProduct.SecondClickHandler; the clicked view is ignored.
		this.a.SecondClickHandler();
	}
}
