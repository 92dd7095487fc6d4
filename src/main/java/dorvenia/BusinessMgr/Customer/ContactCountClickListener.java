/*
 * Opens the parameter list activity for the contact-count parameter type, and the result returns
 * to frmCustomer under request code 12.
 */
package dorvenia.BusinessMgr.Customer;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmParameterList;

final class ContactCountClickListener implements View.OnClickListener {

	final frmCustomer customer;

	ContactCountClickListener(frmCustomer customer) {
		super();
		this.customer=customer;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(customer, frmParameterList.class);
		intent.putExtra("parameterType", "联系次数");
		// getText yields a CharSequence, so the extra is stored as a CharSequence rather than a
		// String.
		intent.putExtra("selectParameter", customer.contactAmount.getText());	                        
		customer.startActivityForResult(intent, 12);
	}  
}
