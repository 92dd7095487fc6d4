/*
 * Asks the stock check detail form to confirm deleting its current line when this control is
 * clicked.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.View;

/**
 * Delete button handler; delegates to confirmDelete.
 */
final class StockChecksSearchListener implements View.OnClickListener {
	StockChecksSearchListener(final frmStockChecks activity) {
		this.activity = activity;
	}

	final frmStockChecks activity;

	public final void onClick(final View paramView) {
		this.activity.confirmDelete();
	}
}
