/*
 * Routes clicks on the attached view to closeForm on the frmCustomer captured at construction.
 */
package dorvenia.BusinessMgr.Customer;

import android.view.View;

final class CustomerRefreshClickListener implements View.OnClickListener {
	
	private final frmCustomer customer;

	CustomerRefreshClickListener(frmCustomer c) {
		this.customer = c;
	}
	
	@Override
	public final void onClick(View v) {
		// Close button: closes the form.
		customer.closeForm();
	}
}
