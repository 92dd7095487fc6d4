/*
 * Passes its owner to frmOrderStock.submitOrder, whichever view was clicked.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.View;

final class StockOrderSecondClickListener implements View.OnClickListener {
	final frmOrderStock owner;

	StockOrderSecondClickListener(frmOrderStock owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		frmOrderStock.submitOrder(this.owner);
	}
}
