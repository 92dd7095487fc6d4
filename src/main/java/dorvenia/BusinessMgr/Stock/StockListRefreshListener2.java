package dorvenia.BusinessMgr.Stock;

import android.view.View;

/**
 * Refresh button handler for the stock list; reloads its data.
 */
final class StockListRefreshListener2 implements View.OnClickListener {
	StockListRefreshListener2(final frmStockList activity) {
		this.activity = activity;
	}

	final frmStockList activity;

	public final void onClick(final View paramView) {
		this.activity.loadData();
	}
}
