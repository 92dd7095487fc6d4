/*
 * Click handler that finishes the frmCarSaleList activity, closing the sale list screen.
 */
package dorvenia.BusinessMgr.Sale;

import android.view.View;

final class SaleListExitListener implements View.OnClickListener {
	SaleListExitListener(frmCarSaleList list) {
		this.list = list;
	}

	public final void onClick(View view) {
		list.finish();
	}

	private final frmCarSaleList list;
}
