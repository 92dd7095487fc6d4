/*
 * Tab change handler that loads the form's notandums only when the trimmed tab id is tab3 and the
 * form's customerId equals -1.
 */
package dorvenia.BusinessMgr.Customer;

import android.widget.TabHost;

final class Tab3ChangeListener implements TabHost.OnTabChangeListener {
	
	final frmCustomer customer;
	
	Tab3ChangeListener(frmCustomer customer) {
		super();
		this.customer=customer;
	}

	@Override
	public final void onTabChanged(String tabId) {
        if(customer.customerId==-1&&tabId.trim().equals("tab3"))
        	customer.loadNotandums();     
	}
}
