/*
 * Routes clicks to switchScreen on the frmCustomerStockList captured at construction; no other
 * state is touched.
 */
package dorvenia.BusinessMgr.Customer;

import android.view.View;

final class StockListReloadClickListener implements View.OnClickListener {
	
	private final frmCustomerStockList list;
	
	StockListReloadClickListener(frmCustomerStockList customerStockList) {
		this.list = customerStockList;
	}
	
	@Override
	public final void onClick(View v) {
		// Screen button: toggles the orientation.
		list.switchScreen();
	}
}
