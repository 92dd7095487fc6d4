/*
 * Submit confirm handler: it shows a spinner dialog on the form, stored in the form's
 * progressDialog field, then starts SubmitThread, which posts to the form's handler when it
 * finishes.
 */
package dorvenia.BusinessMgr.Customer;

import android.app.ProgressDialog;
import android.content.DialogInterface;

final class SubmitClickListener implements DialogInterface.OnClickListener {
	final frmCustomer customer;
	SubmitClickListener(frmCustomer cus){
		customer = cus;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		customer.progressDialog = new ProgressDialog(customer);
		customer.progressDialog.setMessage("正在提交，请稍候");
		// Not cancelable, so the user cannot dismiss the spinner while the worker thread runs.
		customer.progressDialog.setCancelable(false);
		customer.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		customer.progressDialog.show();			
		new SubmitThread(this).start();
	}
}
