/*
 * Routes clicks to openAddStock on the frmCustomerStockList captured at construction; nothing else
 * happens here.
 */
package dorvenia.BusinessMgr.Customer;

import android.view.View;

final class StockListRefreshClickListener implements View.OnClickListener {
	
	private final frmCustomerStockList list;
	
	StockListRefreshClickListener(frmCustomerStockList customerStockList) {
		this.list = customerStockList;
	}
	
	@Override
	public final void onClick(View v) {
		// Add button: opens a new display record.
		list.openAddStock();
	}
}
