package dorvenia.BusinessMgr.Sale;

import android.view.View;

/**
 * Forwards a click to frmCarSale.access$700 on the owning screen.
 */
final class SaleActionThreeListener implements View.OnClickListener {
	SaleActionThreeListener(frmCarSale sale) {
		this.sale = sale;
	}

	public final void onClick(View view) {
		sale.toggleScreenOrientation();
	}

	private final frmCarSale sale;
}
