/*
 * Calls selectProduct on the frmOrderStocks owner for any clicked view.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.View;

final class StockOrdersRefreshListener implements View.OnClickListener {
	final frmOrderStocks owner;

	StockOrdersRefreshListener(frmOrderStocks owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		this.owner.selectProduct();
	}
}
