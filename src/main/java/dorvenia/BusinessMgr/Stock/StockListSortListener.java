package dorvenia.BusinessMgr.Stock;

import android.view.View;

/**
 * Sort button handler; delegates to updateSortField.
 */
final class StockListSortListener implements View.OnClickListener {
	StockListSortListener(final frmStockList activity) {
		this.activity = activity;
	}

	final frmStockList activity;

	public final void onClick(final View paramView) {
		this.activity.updateSortField();
	}
}
