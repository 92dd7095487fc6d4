package dorvenia.BusinessMgr.Stock;

import android.view.View;

/**
 * Clicking opens frmOrderPayment to add a payment to the order.
 */
final class OrderStockActionClickListenerThree implements
		android.view.View.OnClickListener {
	final frmOrderStock orderStock;
	OrderStockActionClickListenerThree(frmOrderStock frmorderstock) {
		orderStock = frmorderstock;
	}
	public final void onClick(View v) {
		frmOrderStock.addPaymentItem(orderStock);
	}// onClick
}
