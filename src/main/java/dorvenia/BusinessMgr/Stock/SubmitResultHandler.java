/*
 * Reports a submission outcome on frmSPosStock. A positive code marks the order saved and paid,
 * disables submit, product selection, code input and edit-list, and toasts success (提交成功). Zero or
 * negative toasts failure (提交失败). isPaid then makes both payment listeners refuse further payment.
 */
package dorvenia.BusinessMgr.Stock;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class SubmitResultHandler extends Handler {

	SubmitResultHandler(frmSPosStock pFormSPosStock) {
		form = pFormSPosStock;
	}

	public final void handleMessage(Message msg) {

		if (msg.what > 0) {
			form.orderSaved = true;
			form.isPaid = true;
			form.submitButton.setEnabled(false);
			form.submitButton.setTextColor(Color.GRAY);
			form.selectProductButton.setEnabled(false);
			form.productCodeInput.setEnabled(false);
			form.editListButton.setEnabled(false);
			form.editListButton.setTextColor(Color.GRAY);
			Toast.makeText(form, "提交成功！", Toast.LENGTH_LONG).show();
		} else {

			Toast.makeText(form, "提交失败！", Toast.LENGTH_LONG).show();
		}
		form.progressDialog.dismiss();
	}

	final frmSPosStock form;
}
