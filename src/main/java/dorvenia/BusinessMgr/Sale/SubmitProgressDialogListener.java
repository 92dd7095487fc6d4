/*
 * Shows a spinner dialog that cannot be cancelled, stored on the form, then starts SubmitThread3
 * to do the work off the UI thread.
 */
package dorvenia.BusinessMgr.Sale;

import android.app.ProgressDialog;
import android.content.DialogInterface;

final class SubmitProgressDialogListener implements DialogInterface.OnClickListener {
	final frmCarSale sale;

	SubmitProgressDialogListener(frmCarSale sale2) {
		sale = sale2;
	}

	public final void onClick(DialogInterface dialog, int which) {
		sale.progressDialog = new ProgressDialog(sale);
		sale.progressDialog.setMessage("正在提交，请稍候");
		// Because the dialog cannot be cancelled, the user waits until the form reacts to the
		// thread's message.
		sale.progressDialog.setCancelable(false);
		sale.progressDialog.setProgressStyle(0);
		sale.progressDialog.show();
		new SubmitThread3(this).start();
	}
}
