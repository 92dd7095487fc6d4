/*
 * Click handler that passes its frmCustomer form to the static frmCustomer.addNotandum method on
 * every click.
 */
package dorvenia.BusinessMgr.Customer;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
	
	final frmCustomer customer;
	
	ReloadClickListener(frmCustomer customer) {
		super();
		this.customer=customer;
	}

	@Override
	public final void onClick(View v) {
		frmCustomer.addNotandum(customer);       
	}
}
