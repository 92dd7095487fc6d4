/*
 * Hands the commit click to the detail form's validateAndSave, which does the checking and the
 * saving.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.View;

final class StockChecksCommitListener implements View.OnClickListener {
	StockChecksCommitListener(final frmStockChecks activity) {
		this.activity = activity;
	}

	final frmStockChecks activity;

	public final void onClick(final View paramView) {
		this.activity.validateAndSave();
	}
}
