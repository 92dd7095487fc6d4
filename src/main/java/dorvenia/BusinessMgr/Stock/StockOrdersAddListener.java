/*
 * Clears the line entry form by calling frmOrderStocks.resetInput for its owner.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.View;

final class StockOrdersAddListener implements View.OnClickListener {
	final frmOrderStocks owner;

	StockOrdersAddListener(frmOrderStocks owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		frmOrderStocks.resetInput(this.owner);
	}
}
