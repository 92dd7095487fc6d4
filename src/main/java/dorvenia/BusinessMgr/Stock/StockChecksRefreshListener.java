/*
 * Starts product entry on the stock check detail form through startProductInput when this control
 * is clicked.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.View;

final class StockChecksRefreshListener implements View.OnClickListener {
	StockChecksRefreshListener(final frmStockChecks activity) {
		this.activity = activity;
	}

	final frmStockChecks activity;

	public final void onClick(final View paramView) {
		this.activity.startProductInput();
	}
}
