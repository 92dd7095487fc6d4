/*
 * Click handler that calls the static frmInputCustomer.startScan with the customer form it was
 * built with.
 */
package dorvenia.BusinessMgr.CommonWindows;

import android.view.View;

final class CustomerSearchClickListener implements View.OnClickListener{
	final frmInputCustomer customerForm;

	CustomerSearchClickListener(frmInputCustomer frminputcustomer) {
		customerForm = frminputcustomer;
	}

	/**
	 * Starts the member code scan.
	 */
	public final void onClick(View view) {
		frmInputCustomer.startScan(customerForm);
	}
}
