/*
 * Leaves the stock check detail form through finishWithResult when the cancel control is clicked.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.View;

final class StockChecksCancelListener implements View.OnClickListener {
	StockChecksCancelListener(final frmStockChecks activity) {
		this.activity = activity;
	}

	final frmStockChecks activity;

	public final void onClick(final View paramView) {
		this.activity.finishWithResult();
	}
}
