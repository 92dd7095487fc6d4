package dorvenia.BusinessMgr.Sale;

import android.view.View;

/**
 * Forwards a click to frmCarSale.confirmSubmit on the owning screen.
 */
final class SaleActionFiveListener implements View.OnClickListener {
	SaleActionFiveListener(frmCarSale sale) {
		this.sale = sale;
	}

	public final void onClick(View view) {
		sale.confirmSubmit();
	}


	private final frmCarSale sale;
}
