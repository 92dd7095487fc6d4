/*
 * Handles submit results on the handler's thread. A positive what marks the activity as changed,
 * disables and greys out the submit button and shows a success toast. A what of zero or below
 * shows a failure toast.
 */
package dorvenia.BusinessMgr.Sale;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 提交结果 Handler（LPos 版本）
 */
final class SubmitResultHandler3 extends Handler {

    final frmLPosSale sale;

    SubmitResultHandler3(frmLPosSale sale) {
        this.sale = sale;
    }

    @Override
    public void handleMessage(Message msg) {
        //如果是成功
        if (msg.what > 0) {
            sale.blChange = true;
            //该单是提交状态
            //禁用提交按钮
            sale._btnSubmit.setEnabled(false);
            sale._btnSubmit.setTextColor(Color.GRAY);
            Toast.makeText(sale, "提交成功！", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(sale, "提交失败！", Toast.LENGTH_LONG).show();
        }
        // The progress dialog is dismissed in both cases, so progressDialog must be set before any
        // message arrives.
        sale.progressDialog.dismiss();
    }
}
