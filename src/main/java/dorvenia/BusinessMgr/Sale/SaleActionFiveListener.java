package dorvenia.BusinessMgr.Sale;

import android.view.View;

/**
 * Forwards a click to frmCarSale.access$900 on the owning screen.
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
