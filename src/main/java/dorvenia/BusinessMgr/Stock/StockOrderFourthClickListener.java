/*
 * Passes its owner to frmOrderStock.printOrder, whichever view was clicked.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.View;

final class StockOrderFourthClickListener implements View.OnClickListener {
	final frmOrderStock owner;

	StockOrderFourthClickListener(frmOrderStock owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		frmOrderStock.printOrder(this.owner);
	}
}
