/*
 * Starts a product picker for the stock record; which screen opens depends on the configured scan
 * device.
 */
package dorvenia.BusinessMgr.Customer;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmInputProduct;
import dorvenia.BusinessMgr.Stock.frmSelectProduct;

final class StockPickProductClickListener implements View.OnClickListener {
	
	private final frmCustomerStock stock;
	
	StockPickProductClickListener(frmCustomerStock customerStock) {
		this.stock = customerStock;
	}
	
	@Override
	public final void onClick(View v) {
		// Only a scan device value of 2 opens frmSelectProduct, and every other value opens
		// frmInputProduct. Both use request code 2, so one result path handles either screen.
		if (stock.appState.getScanDevice() == 2) {
			Intent intent = new Intent();
			intent.setClass(stock, frmSelectProduct.class);
			stock.startActivityForResult(intent, 2);
		} else {
			Intent intent = new Intent();
			intent.setClass(stock, frmInputProduct.class);
			stock.startActivityForResult(intent, 2);
		} 
	}
}
