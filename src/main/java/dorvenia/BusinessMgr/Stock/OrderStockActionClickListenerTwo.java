package dorvenia.BusinessMgr.Stock;

import android.view.View;

/**
 * Clicking opens frmOrderStocks to add a product item to the order.
 */
final class OrderStockActionClickListenerTwo implements
		android.view.View.OnClickListener {
	final frmOrderStock orderStock;
	OrderStockActionClickListenerTwo(frmOrderStock frmorderstock) {
		orderStock = frmorderstock;
	}
	public final void onClick(View v) {
		frmOrderStock.addProductItem(orderStock);
	}// onClick
}
