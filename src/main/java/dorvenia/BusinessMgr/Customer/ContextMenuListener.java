/*
 * Builds the customer form's long-press menu: a header title, plus one delete entry with item id 0
 * that is added only while the form's save button is enabled.
 */
package dorvenia.BusinessMgr.Customer;

import android.view.ContextMenu;
import android.view.View;

import dorvenia.BusinessMgr.R;

final class ContextMenuListener implements View.OnCreateContextMenuListener {
	final frmCustomer customer;
	ContextMenuListener(frmCustomer cus)
	{
		customer = cus;
	}
	@Override
	public final void onCreateContextMenu(ContextMenu menu, View v,ContextMenu.ContextMenuInfo menuInfo) {  
        menu.setHeaderTitle(customer.getString(R.string.contentMenuTitle)); 
        // With save disabled the menu holds only its header, so delete cannot be picked.
        if(customer.saveButton.isEnabled())
        	menu.add(0, 0, 0, customer.getString(R.string.delete)); 
    }
}
