/*
 * Closes the stock check list screen when its close control is clicked, by finishing the activity.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.View;

final class StockCheckListCloseListener implements View.OnClickListener {
	StockCheckListCloseListener(final frmStockCheckList activity) {
		this.activity = activity;
	}

	final frmStockCheckList activity;

	public final void onClick(final View paramView) {
		this.activity.finish();
	}
}
