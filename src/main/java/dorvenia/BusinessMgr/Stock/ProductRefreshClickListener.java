/*
 * Click handler that closes frmProduct through its finishWithResult method.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.View;

final class ProductRefreshClickListener implements View.OnClickListener {
	final frmProduct a;

	ProductRefreshClickListener(frmProduct a) {
		this.a = a;
	}

	@Override
	public final void onClick(View v) {
		this.a.finishWithResult();
	}
}
