/*
 * Shows a non-cancellable spinner on the form (style 0) and starts SubmitOrderThread to do the
 * submit work. The thread reports back through the form's messageHandler.
 */
package dorvenia.BusinessMgr.Sale;

import android.app.ProgressDialog;
import android.content.DialogInterface;

final class SubmitOrderListener implements DialogInterface.OnClickListener {
    final frmOrderReturn owner;

    SubmitOrderListener(frmOrderReturn owner) {
        this.owner = owner;
    }

    public final void onClick(DialogInterface diag, int i) {
        owner.progressDialog = new ProgressDialog(owner);
        owner.progressDialog.setMessage("正在提交，请稍候");
        owner.progressDialog.setCancelable(false);
        owner.progressDialog.setProgressStyle(0);
        owner.progressDialog.show();
        new SubmitOrderThread(this).start();
    }
}
