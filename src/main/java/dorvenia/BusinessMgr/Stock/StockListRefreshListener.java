/*
 * Calls openNewStock on the order list owner for any clicked view.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.View;

final class StockListRefreshListener implements View.OnClickListener {
	final frmOrderStockList owner;

	StockListRefreshListener(frmOrderStockList owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		this.owner.openNewStock();
	}
}
