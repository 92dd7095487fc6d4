package dorvenia.BusinessMgr.Stock;

import android.view.View;

/**
 * Clicking checks the order's fields and asks to save it (frmOrderStock.saveOrder).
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
