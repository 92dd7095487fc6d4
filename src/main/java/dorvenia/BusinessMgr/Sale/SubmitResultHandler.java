/*
 * Shows the result of a sale submission: a positive what marks the sale updated, disables and
 * greys the submit and gathering add buttons, sets the state text and shows success; zero or less
 * shows failure.
 */
package dorvenia.BusinessMgr.Sale;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class SubmitResultHandler extends Handler {
	SubmitResultHandler(frmCarSale sale) {
		this.sale = sale;
	}

	public final void handleMessage(Message message) {
		if (message.what > 0){
			sale.isUpdated = true;
			sale.submitButton.setEnabled(false);
			sale.submitButton.setTextColor(Color.GRAY);
			sale.gatheringAddButton.setEnabled(false);
			sale.gatheringAddButton.setTextColor(Color.GRAY);
			sale.isEnabledState.setText("已提交");
			Toast.makeText(sale, "提交成功！", Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(sale, "提交失败！", Toast.LENGTH_LONG).show();
		}
		// The progress dialog is dismissed after either outcome.
		sale.progressDialog.dismiss();
	}

	private final frmCarSale sale;
}
