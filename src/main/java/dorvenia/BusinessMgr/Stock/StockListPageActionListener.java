/*
 * Calls frmOrderStockList.switchScreen for its owner, whichever view was clicked.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.View;

final class StockListPageActionListener implements View.OnClickListener {
	final frmOrderStockList owner;

	StockListPageActionListener(frmOrderStockList owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		frmOrderStockList.switchScreen(this.owner);
	}
}
