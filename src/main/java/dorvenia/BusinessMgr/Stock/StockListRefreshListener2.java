package dorvenia.BusinessMgr.Stock;

import android.view.View;

/**
 * Add button handler for the stock list; opens a new stock record.
 */
final class StockListRefreshListener2 implements View.OnClickListener {
	StockListRefreshListener2(final frmStockList activity) {
		this.activity = activity;
	}

	final frmStockList activity;

	public final void onClick(final View paramView) {
		this.activity.openAddStock();
	}
}
