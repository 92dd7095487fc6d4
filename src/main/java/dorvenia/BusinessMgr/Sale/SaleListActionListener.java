package dorvenia.BusinessMgr.Sale;

import android.view.View;

/**
 * Forwards a click to frmCarSaleList.toggleScreen on the owning screen.
 */
final class SaleListActionListener implements View.OnClickListener {
	SaleListActionListener(frmCarSaleList list) {
		this.list = list;
	}

	public final void onClick(View view) {
		frmCarSaleList.toggleScreen(list);
	}

	private final frmCarSaleList list;
}
