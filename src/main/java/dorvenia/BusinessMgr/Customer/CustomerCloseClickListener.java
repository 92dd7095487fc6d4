/*
 * Closes the owning frmSelectCustomer on any click of the attached view, without setting a result
 * here.
 */
package dorvenia.BusinessMgr.Customer;

import android.view.View;

final class CustomerCloseClickListener implements View.OnClickListener {
	
	private final frmSelectCustomer customer;
	
	CustomerCloseClickListener(frmSelectCustomer selectCustomer) {
		this.customer = selectCustomer;
	}
	
	@Override
	public final void onClick(View v) {
		customer.finish();
	}
}
