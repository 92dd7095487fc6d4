/*
 * Click handler that keeps a reference to its frmCustomer form but takes no action on any click.
 */
package dorvenia.BusinessMgr.Customer;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
	
	final frmCustomer customer;
	
	NoOpClickListener(frmCustomer customer) {
		super();
		this.customer=customer;
	}

	@Override
	public final void onClick(View v) {
		//什么也不处理      
	}
}
