package dorvenia.BusinessMgr.Customer;

import android.widget.CompoundButton;

final class CustomerCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	
	private final frmSelectCustomer customer;
	
	CustomerCheckedChangeListener(frmSelectCustomer selectCustomer) {
		this.customer = selectCustomer;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton c, boolean b) {
		// Toggling the checkbox reloads the list only once onCreate has set listReady.
		if (customer.listReady) { 
			customer.loadList(); 
		}
	}
}
