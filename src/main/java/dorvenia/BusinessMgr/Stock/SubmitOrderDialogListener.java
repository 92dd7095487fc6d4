/*
 * Shows a spinner dialog that the back key cannot cancel and stores it in
 * orderStock.progressDialog. It then starts SubmitOrderThread with this listener, so the
 * submission runs off the UI thread and reports back through orderStock.handler.
 */
package dorvenia.BusinessMgr.Stock;

import android.app.ProgressDialog;
import android.content.DialogInterface;

// 提交订单数据
final class SubmitOrderDialogListener implements DialogInterface.OnClickListener {
    final frmOrderStock orderStock;

    SubmitOrderDialogListener(frmOrderStock fos) {
    	orderStock = fos;
    }
    public final void onClick(DialogInterface dialog, int which) {
        orderStock.progressDialog = new ProgressDialog(orderStock);
        orderStock.progressDialog.setMessage("正在提交，请稍候");
        orderStock.progressDialog.setCancelable(false);
        orderStock.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        orderStock.progressDialog.show();
        new SubmitOrderThread(this).start();
    }
}
