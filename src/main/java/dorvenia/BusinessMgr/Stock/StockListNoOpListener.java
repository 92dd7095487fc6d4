/*
 * Its onClick does nothing, so a view with this listener attached does nothing when tapped.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.View;

final class StockListNoOpListener implements View.OnClickListener {
	final frmOrderStockList owner;

	StockListNoOpListener(frmOrderStockList owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
	}
}
