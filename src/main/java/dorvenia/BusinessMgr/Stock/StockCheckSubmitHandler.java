/*
 * Applies the submit result on the handler's thread. A positive code marks the data as changed,
 * disables submit, list editing, product selection and the code input, and shows a success toast.
 * A code of zero or less shows a failure toast. Both paths dismiss the progress dialog.
 */
package dorvenia.BusinessMgr.Stock;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Handler for the stock check submission result.
 */
final class StockCheckSubmitHandler extends Handler {
    final frmSPosCheck mainActivity;

    StockCheckSubmitHandler(frmSPosCheck frmSPosCheck) {
        super();
        this.mainActivity = frmSPosCheck;
    }

    @Override
    public final void handleMessage(Message msg) {
        // The code is the value StockCheckSubmitThread read from DbUtil.getDefaultValue.
        if (msg.what > 0) {
            this.mainActivity.dataChanged = true;
            this.mainActivity.submitButton.setEnabled(false);
            this.mainActivity.submitButton.setTextColor(Color.GRAY);
            this.mainActivity.editListButton.setEnabled(false);
            this.mainActivity.editListButton.setTextColor(Color.GRAY);
            this.mainActivity.selectProductButton.setEnabled(false);
            this.mainActivity.productCodeEdit.setEnabled(false);
            Toast.makeText(this.mainActivity, "提交成功！", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this.mainActivity, "提交失败！", Toast.LENGTH_LONG).show();
        }
        // Dismisses the spinner that StockCheckSubmitDialogListener showed.
        this.mainActivity.progressDialog.dismiss();
    }
}
