/*
 * Passes its owner to frmOrderStocks.confirmDelete, whichever view was clicked.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.View;

final class StockOrdersSecondListener implements View.OnClickListener {
	final frmOrderStocks owner;

	StockOrdersSecondListener(frmOrderStocks owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		frmOrderStocks.confirmDelete(this.owner);
	}
}
