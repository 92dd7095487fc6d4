/*
 * Passes its owner to frmOrderStock.downloadOrder, whichever view was clicked.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.View;

final class StockOrderThirdClickListener implements View.OnClickListener {
	final frmOrderStock owner;

	StockOrderThirdClickListener(frmOrderStock owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		frmOrderStock.downloadOrder(this.owner);
	}
}
