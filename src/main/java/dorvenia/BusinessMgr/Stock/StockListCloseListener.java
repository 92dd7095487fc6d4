/*
 * Finishes the order list activity, closing the screen whichever view fired the click.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.View;

final class StockListCloseListener implements View.OnClickListener {
	final frmOrderStockList owner;

	StockListCloseListener(frmOrderStockList owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		this.owner.finish();
	}
}
