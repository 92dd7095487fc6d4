package dorvenia.BusinessMgr.Stock;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class SubmitResultHandler extends Handler {

	SubmitResultHandler(frmSPosStock pFormSPosStock) {
		form = pFormSPosStock;
	}

	public final void handleMessage(Message msg) {

		// Any positive what counts as success. The form is locked and marked paid, so it cannot be
		// submitted again.
		if (msg.what > 0) {
			form.orderSaved = true;
			form.isPaid = true;
			form.submitButton.setEnabled(false);
			// -7829368 is Color.GRAY, and toast duration 1 is LENGTH_LONG.
			form.submitButton.setTextColor(-7829368);
			form.selectProductButton.setEnabled(false);
			form.productCodeInput.setEnabled(false);
			form.editListButton.setEnabled(false);
			form.editListButton.setTextColor(-7829368);
			Toast.makeText(form, "提交成功！", 1).show();
		} else {

			Toast.makeText(form, "提交失败！", 1).show();
		}
		// Dismissed on both the success and the failure path.
		form.progressDialog.dismiss();
	}

	final frmSPosStock form;
}
