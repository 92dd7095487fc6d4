/*
 * Click handler for the stock list that takes no action; its onClick body is empty.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.View;

final class StockListNoOpListener2 implements View.OnClickListener {
	StockListNoOpListener2(final frmStockList activity) {
		this.activity = activity;
	}

	final frmStockList activity;

	public final void onClick(final View paramView) {
	}
}
