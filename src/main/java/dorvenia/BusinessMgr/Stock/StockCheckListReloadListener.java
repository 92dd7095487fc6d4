package dorvenia.BusinessMgr.Stock;

import android.view.View;

/**
 * Screen button handler for the stock check list; toggles the orientation.
 */
final class StockCheckListReloadListener implements View.OnClickListener {
	StockCheckListReloadListener(final frmStockCheckList activity) {
		this.activity = activity;
	}

	final frmStockCheckList activity;

	public final void onClick(final View paramView) {
		frmStockCheckList.toggleScreen(this.activity);
	}
}
