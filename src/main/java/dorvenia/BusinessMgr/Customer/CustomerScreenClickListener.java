package dorvenia.BusinessMgr.Customer;

import android.view.View;

final class CustomerScreenClickListener implements View.OnClickListener {
	
	private final frmCustomer customer;
	
	CustomerScreenClickListener(frmCustomer c) {
		this.customer = c;
	}
	
	@Override
	public final void onClick(View v) {
		// Save button: checks the required fields, then asks to save.
		frmCustomer.confirmSave(customer);
	}
}
