/*
 * Click listener whose click runs frmOrderStock.handleBack; it does not save anything itself.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.View;

final class OrderStockSaveClickListener implements
		android.view.View.OnClickListener {
	final frmOrderStock orderStock;
	OrderStockSaveClickListener(frmOrderStock frmorderstock) {
		orderStock = frmorderstock;
	}
	public final void onClick(View v) {
		orderStock.handleBack();
	}// onClick
}
