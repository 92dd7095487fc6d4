package dorvenia.BusinessMgr.Sale;

import android.view.View;

/**
 * Forwards a click to frmCarSale.toggleScreenOrientation on the owning screen.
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
