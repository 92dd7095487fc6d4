/*
 * Closes the owning frmCustomerStockList on any click of the attached view, without setting a
 * result here.
 */
package dorvenia.BusinessMgr.Customer;

import android.view.View;

final class StockCloseClickListener implements View.OnClickListener {
	
	private final frmCustomerStockList list;
	
	StockCloseClickListener(frmCustomerStockList customerStockList) {
		this.list = customerStockList;
	}
	
	@Override
	public final void onClick(View v) {
		list.finish();
	}
}
