/*
 * Opens a customer picker for the sale form, passing the customerClass extra and request code 1.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmInputCustomer;
import dorvenia.BusinessMgr.Customer.frmSelectCustomer;

final class CustomerSelectClickListener implements View.OnClickListener {
	final frmCarSale sale;

	CustomerSelectClickListener(frmCarSale sale2) {
		sale = sale2;
	}

	public final void onClick(View v) {
		// A scan device setting of 2 opens frmSelectCustomer, and any other value opens
		// frmInputCustomer. Both use request code 1, so the form handles their results alike.
		if (sale.publicVariable.getScanDevice() == 2) {
			Intent intent = new Intent();
			intent.putExtra("customerClass", "销售客户");
			intent.setClass(sale, frmSelectCustomer.class);
			sale.startActivityForResult(intent, 1);
			return;
		}
		Intent intent2 = new Intent();
		intent2.putExtra("customerClass", "销售客户");
		intent2.setClass(sale, frmInputCustomer.class);
		sale.startActivityForResult(intent2, 1);
	}
}
