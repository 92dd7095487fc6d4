/*
 * Click handler that passes its frmCustomer form to the static frmCustomer.addContactHistory
 * method on every click.
 */
package dorvenia.BusinessMgr.Customer;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener {
	
	final frmCustomer customer;
	
	ToggleClickListener(frmCustomer customer) {
		super();
		this.customer=customer;
	}

	@Override
	public final void onClick(View v) {
		frmCustomer.addContactHistory(customer);
	}
}
