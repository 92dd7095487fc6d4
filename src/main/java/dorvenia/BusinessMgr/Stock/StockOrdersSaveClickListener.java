/*
 * Calls the owner's confirmSave, whichever view was clicked.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.View;

final class StockOrdersSaveClickListener implements View.OnClickListener {
	final frmOrderStocks owner;

	StockOrdersSaveClickListener(frmOrderStocks owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		this.owner.confirmSave();
	}
}
