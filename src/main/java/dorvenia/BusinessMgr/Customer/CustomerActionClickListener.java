/*
 * Routes clicks on the attached view to frmCustomer.toggleScreen, passing the form captured at
 * construction.
 */
package dorvenia.BusinessMgr.Customer;

import android.view.View;

final class CustomerActionClickListener implements View.OnClickListener {
	
	private final frmCustomer customer;
	
	CustomerActionClickListener(frmCustomer c) {
		this.customer = c;
	}
	
	@Override
	public final void onClick(View v) {
		// Screen button: toggles the orientation.
		frmCustomer.toggleScreen(customer);
	}
}
