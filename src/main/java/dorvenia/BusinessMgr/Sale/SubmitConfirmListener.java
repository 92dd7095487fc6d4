/*
 * On confirm, shows a non-cancelable spinner progress dialog stored on the activity, then starts
 * SubmitThread. The dialog is assigned to the field before the thread starts because
 * SubmitResultHandler3 dismisses it through that field.
 */
package dorvenia.BusinessMgr.Sale;

import android.app.ProgressDialog;
import android.content.DialogInterface;

/**
 * 提交确认弹窗"确定"按钮监听器（启动子线程提交订单）
 */
final class SubmitConfirmListener implements DialogInterface.OnClickListener {

    final frmLPosSale sale;

    SubmitConfirmListener(frmLPosSale sale) {
        this.sale = sale;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        sale.progressDialog = new ProgressDialog(sale);
        sale.progressDialog.setMessage("正在提交，请稍候");
        sale.progressDialog.setCancelable(false);
        //设置进度条风格
        sale.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // 显示对话框
        sale.progressDialog.show();
        new SubmitThread(this).start();
    }
}
