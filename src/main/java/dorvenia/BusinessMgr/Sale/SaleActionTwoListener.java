package dorvenia.BusinessMgr.Sale;

import android.view.View;

/**
 * Forwards a click to frmCarSale.confirmDelete on the owning screen.
 */
final class SaleActionTwoListener implements View.OnClickListener {
	SaleActionTwoListener(frmCarSale sale) {
		this.sale = sale;
	}

	public final void onClick(View view) {
		sale.confirmDelete();
	}

	private final frmCarSale sale;
}
