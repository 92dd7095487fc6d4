package dorvenia.BusinessMgr.CommonWindows;

import android.view.View;

final class CustomerSearchClickListener implements View.OnClickListener{
	final frmInputCustomer customerForm;

	CustomerSearchClickListener(frmInputCustomer frminputcustomer) {
		customerForm = frminputcustomer;
	}

	/**
	 * Runs the search through frmInputCustomer.access$000.
	 */
	public final void onClick(View view) {
		frmInputCustomer.access$000(customerForm);
	}
}
