package dorvenia.BusinessMgr.Stock;

import android.view.View;

/**
 * Reload button handler for the stock check list; delegates to reloadList.
 */
final class StockCheckListReloadListener implements View.OnClickListener {
	StockCheckListReloadListener(final frmStockCheckList activity) {
		this.activity = activity;
	}

	final frmStockCheckList activity;

	public final void onClick(final View paramView) {
		this.activity.reloadList();
	}
}
