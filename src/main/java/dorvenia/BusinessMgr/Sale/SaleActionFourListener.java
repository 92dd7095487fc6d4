package dorvenia.BusinessMgr.Sale;

import android.view.View;

/**
 * Forwards a click to frmCarSale.confirmAudit on the owning screen.
 */
final class SaleActionFourListener implements View.OnClickListener {
	SaleActionFourListener(frmCarSale sale) {
		this.sale = sale;
	}

	public final void onClick(View view) {
		sale.confirmAudit();
	}

	private final frmCarSale sale;
}
