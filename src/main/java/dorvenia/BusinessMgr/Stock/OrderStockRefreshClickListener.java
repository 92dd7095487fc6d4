/*
 * Click listener whose click runs frmOrderStock.handleBack, the same call the command and save
 * listeners make.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.View;

final class OrderStockRefreshClickListener implements
		android.view.View.OnClickListener {
	final frmOrderStock orderStock;
	OrderStockRefreshClickListener(frmOrderStock frmorderstock) {
		orderStock = frmorderstock;
	}
	public final void onClick(View v) {
		orderStock.handleBack();
	}// onClick
}
