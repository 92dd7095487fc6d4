package dorvenia.BusinessMgr.Sale;

import android.view.View;

/**
 * Forwards a click to frmCarSale.openEditList on the owning screen.
 */
final class SaleActionOneListener implements View.OnClickListener {
	SaleActionOneListener(frmCarSale sale) {
		this.sale = sale;
	}

	public final void onClick(View view) {
		sale.openEditList();
	}

	private final frmCarSale sale;
}
