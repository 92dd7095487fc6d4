/*
 * Reports the outcome of a stock-check submit posted to this Handler. On success it marks the form
 * as changed, locks the submit button and may reload the order. On failure it only shows a toast.
 */
package dorvenia.BusinessMgr.Stock;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class CheckSubmitHandler extends Handler {
    final frmStockCheck activity;

    CheckSubmitHandler(frmStockCheck activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // A positive what counts as success. Zero or a negative value counts as failure.
        if (msg.what > 0) {
            this.activity.updated = true;
            this.activity.submitButton.setEnabled(false);
            this.activity.submitButton.setTextColor(Color.GRAY);
            this.activity.isEnabledLabel.setText("已提交");
            // The order is reloaded only when prices are not visible.
            if (!this.activity.publicVars.getPriceVisible()) {
                this.activity.loadOrder();
            }
            Toast.makeText(this.activity, "提交成功！", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this.activity, "提交失败！", Toast.LENGTH_LONG).show();
        }
        // The dismiss runs on both paths, so the progress dialog always closes once a result
        // message arrives.
        this.activity.progressDialog.dismiss();
    }
}
