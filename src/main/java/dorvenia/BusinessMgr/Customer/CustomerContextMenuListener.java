/*
 * Builds the context menu for the customer selection list: a header title taken from resources and
 * a single entry.
 */
package dorvenia.BusinessMgr.Customer;

import android.view.ContextMenu;
import android.view.View;

import dorvenia.BusinessMgr.R;

final class CustomerContextMenuListener implements View.OnCreateContextMenuListener {
	
	private final frmSelectCustomer customer;
	
	CustomerContextMenuListener(frmSelectCustomer selectCustomer) {
		this.customer = selectCustomer;
	}
	
	@Override
	public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		menu.setHeaderTitle(customer.getString(R.string.contentMenuTitle));
		// The entry uses group 0, item id 0 and order 0; id 0 is the value a menu-selection
		// handler sees for it.
		menu.add(0, 0, 0, customer.getString(R.string.select));
	}
}
