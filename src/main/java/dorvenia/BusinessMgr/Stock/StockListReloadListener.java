package dorvenia.BusinessMgr.Stock;

import android.view.View;

/**
 * Toggles the stock list between portrait and landscape.
 */
final class StockListReloadListener implements View.OnClickListener {
	StockListReloadListener(final frmStockList activity) {
		this.activity = activity;
	}

	final frmStockList activity;

	public final void onClick(final View paramView) {
		frmStockList.access$200(this.activity);
	}
}
