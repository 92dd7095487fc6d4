/*
 * Opens frmSelectCustomer for result with request code 1, adding the form's customerClass as an
 * extra only when it is not blank.
 */
package dorvenia.BusinessMgr.CommonWindows;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.Customer.frmSelectCustomer;

final class CustomerSelectClickListener implements View.OnClickListener{
	final frmInputCustomer customerForm;
	
	CustomerSelectClickListener(frmInputCustomer frminputcustomer) {
		customerForm = frminputcustomer;
	}

	public final void onClick(View view) {
		Intent intent = new Intent();
		// customerClass must not be null here, or trim throws.
		if (!customerForm.customerClass.trim().equals(""))
			intent.putExtra("customerClass", customerForm.customerClass);
		intent.setClass(customerForm, frmSelectCustomer.class);
		customerForm.startActivityForResult(intent, 1);
	}
}
