/*
 * Finishes a submit on the handler's thread. A positive what marks the customer as changed,
 * disables and greys the submit button and shows the submitted state; zero or below only reports
 * failure.
 */
package dorvenia.BusinessMgr.Customer;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 提交完成事件
 *
 */
final class SubmitHandler extends Handler {
    final frmCustomer owner;
    SubmitHandler(frmCustomer owner) {
        super();
        this.owner = owner;
    }
    @Override public final void handleMessage(Message msg) {
        if (msg.what>0) {
            this.owner.dataChanged = true;
            this.owner.submitButton.setEnabled(false);
            this.owner.submitButton.setTextColor(Color.GRAY);
            this.owner.isEnabledLabel.setText("已提交");
            Toast.makeText(this.owner, "提交成功！", Toast.LENGTH_LONG).show();
        } else
            Toast.makeText(this.owner, "提交失败！", Toast.LENGTH_LONG).show();
        // The progress dialog is closed on both paths.
        this.owner.progressDialog.dismiss();
    }
}
