/*
 * Handles the submit result message for a frmOrderReturn. A positive what marks the order as
 * submitted, greys out and disables the submit and audit buttons, and shows a success toast; any
 * other value shows a failure toast.
 */
package dorvenia.BusinessMgr.Sale;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class ReturnSubmitHandler extends Handler {
    final frmOrderReturn activity;

    ReturnSubmitHandler(frmOrderReturn activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        // A what of 0 or below, such as 0 or -1, counts as failure and leaves the buttons as they
        // were.
        if (message.what > 0) {
            activity.updated = true;
            activity.btnSubmit.setEnabled(false);
            activity.btnSubmit.setTextColor(Color.GRAY);
            activity.labIsEnabled.setText("已提交");
            activity.btnAudit.setEnabled(false);
            activity.btnAudit.setTextColor(Color.GRAY);
            Toast.makeText(activity, "提交成功！", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, "提交失败！", Toast.LENGTH_LONG).show();
        }

        // The dialog is dismissed on both paths, so progressDialog must already exist when the
        // message arrives.
        activity.progressDialog.dismiss();
    }
}
