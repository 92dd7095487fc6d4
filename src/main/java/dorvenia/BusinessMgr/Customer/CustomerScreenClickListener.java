package dorvenia.BusinessMgr.Customer;

import android.view.View;

final class CustomerScreenClickListener implements View.OnClickListener {
	
	private final frmCustomer customer;
	
	CustomerScreenClickListener(frmCustomer c) {
		this.customer = c;
	}
	
	@Override
	public final void onClick(View v) {
		// The screen toggle is handled by frmCustomer's static helper.
		frmCustomer.showScreen(customer);
	}
}
