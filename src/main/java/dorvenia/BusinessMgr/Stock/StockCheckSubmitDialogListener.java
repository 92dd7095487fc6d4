/*
 * Runs when submission is confirmed. It shows a spinner that cannot be cancelled and starts
 * StockCheckSubmitThread, which saves the note and posts its result to the form's refreshHandler.
 */
package dorvenia.BusinessMgr.Stock;

import android.app.ProgressDialog;
import android.content.DialogInterface;

final class StockCheckSubmitDialogListener implements DialogInterface.OnClickListener {
    final frmSPosCheck mainActivity;

    StockCheckSubmitDialogListener(frmSPosCheck frmSPosCheck) {
        super();
        this.mainActivity = frmSPosCheck;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Stores the dialog on the form so a handler can dismiss it when the thread finishes.
        mainActivity.progressDialog = new ProgressDialog(mainActivity);
        mainActivity.progressDialog.setMessage("正在提交，请稍候");
        mainActivity.progressDialog.setCancelable(false);
        mainActivity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mainActivity.progressDialog.show();
        // The thread gets this listener and reaches the form through it.
        StockCheckSubmitThread thread = new StockCheckSubmitThread(this);
        thread.start();
    }
}
