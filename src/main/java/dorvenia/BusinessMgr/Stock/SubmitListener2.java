/*
 * Confirmed submit: shows a spinner dialog stored on the owner, then starts SubmitThread so the
 * work runs off the UI thread.
 */
package dorvenia.BusinessMgr.Stock;

import android.app.ProgressDialog;
import android.content.DialogInterface;

final class SubmitListener2 implements DialogInterface.OnClickListener {
    final frmStockCheck owner;

    SubmitListener2(final frmStockCheck frmstockcheck) {
        owner = frmstockcheck;
    }

    public final void onClick(final DialogInterface dialog, final int which) {
        owner.progressDialog = new ProgressDialog(owner);
        owner.progressDialog.setMessage("正在提交，请稍候");
        // Because the dialog is not cancelable, back cannot dismiss the spinner while the thread
        // runs.
        owner.progressDialog.setCancelable(false);
        owner.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        owner.progressDialog.show();
        final Thread thread = new SubmitThread(this);
        thread.start();
    }
}
