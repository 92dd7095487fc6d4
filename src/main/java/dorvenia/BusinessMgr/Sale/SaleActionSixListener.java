package dorvenia.BusinessMgr.Sale;

import android.view.View;

/**
 * Forwards a click to frmCarSale.confirmDownload on the owning screen.
 */
final class SaleActionSixListener implements View.OnClickListener {
	SaleActionSixListener(frmCarSale sale) {
		this.sale = sale;
	}

	public final void onClick(View view) {
		sale.confirmDownload();
	}

	private final frmCarSale sale;
}
