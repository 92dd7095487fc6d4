package dorvenia.BusinessMgr.Stock;

import android.view.View;

/**
 * Add button handler for the stock check detail form; clears the input for the next line.
 */
final class StockChecksReloadListener implements View.OnClickListener {
	StockChecksReloadListener(final frmStockChecks activity) {
		this.activity = activity;
	}

	final frmStockChecks activity;

	public final void onClick(final View paramView) {
		this.activity.resetInput();
	}
}
