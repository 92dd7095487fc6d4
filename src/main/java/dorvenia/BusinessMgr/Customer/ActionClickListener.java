/*
 * Click handler that closes the frmCustomer form it was built with by calling its closeForm
 * method.
 */
package dorvenia.BusinessMgr.Customer;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
	
	final frmCustomer customer;
	
	ActionClickListener(frmCustomer customer) {
		super();
		this.customer=customer;
	}

	@Override
	public final void onClick(View v) {
		customer.closeForm();
	}
}
