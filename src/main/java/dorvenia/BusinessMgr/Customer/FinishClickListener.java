/*
 * Dialog handler that finishes the customer activity, leaving the form without saving anything.
 */
package dorvenia.BusinessMgr.Customer;

import android.content.DialogInterface;

final class FinishClickListener implements DialogInterface.OnClickListener {
	final frmCustomer customer;
	FinishClickListener(frmCustomer cus){
		customer = cus;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		customer.finish();
	}
}
