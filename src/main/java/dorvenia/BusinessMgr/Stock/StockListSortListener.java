package dorvenia.BusinessMgr.Stock;

import android.view.View;

/**
 * Print button handler; asks to print the list (access$400).
 */
final class StockListSortListener implements View.OnClickListener {
	StockListSortListener(final frmStockList activity) {
		this.activity = activity;
	}

	final frmStockList activity;

	public final void onClick(final View paramView) {
		frmStockList.access$400(this.activity);
	}
}
