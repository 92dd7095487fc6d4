package dorvenia.BusinessMgr.Stock;

import android.view.View;

/**
 * Reloads the order stock when clicked.
 */
final class OrderStockActionClickListener implements
		android.view.View.OnClickListener {
	final frmOrderStock orderStock;
	OrderStockActionClickListener(frmOrderStock frmorderstock) {
		orderStock = frmorderstock;
	}
	public final void onClick(View v) {
		frmOrderStock.saveOrder(orderStock);
	}// onClick
}
