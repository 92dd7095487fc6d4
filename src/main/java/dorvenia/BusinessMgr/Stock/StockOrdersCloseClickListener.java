/*
 * Calls the owner's closeWithResult, whichever view was clicked.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.View;

final class StockOrdersCloseClickListener implements View.OnClickListener {
	final frmOrderStocks owner;

	StockOrdersCloseClickListener(frmOrderStocks owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		this.owner.closeWithResult();
	}
}
