/*
 * Handles the result of an order submission. A positive what marks the order updated and
 * submitted, disables and greys the submit and add buttons, and reloads the order when prices are
 * hidden. Either way a toast reports the outcome.
 */
package dorvenia.BusinessMgr.Stock;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class SubmitResultHandler2 extends Handler {
	final frmOrderStock orderStock;
	SubmitResultHandler2(frmOrderStock frmorderstock) {
		orderStock = frmorderstock;
	}
	public final void handleMessage(Message msg) {
		if (msg.what > 0) {
			orderStock.isUpdated = true;
			orderStock.submitButton.setEnabled(false);
			orderStock.submitButton.setTextColor(Color.GRAY);
			orderStock.listAdd1Button.setEnabled(false);
			orderStock.listAdd1Button.setTextColor(Color.GRAY);
			orderStock.isEnabledLabel.setText("已提交");

			if (!orderStock.app
					.getPriceVisible()) {
				orderStock.loadOrder();
			}
			Toast.makeText(orderStock, "提交成功！",
					Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(orderStock, "提交失败！",
					Toast.LENGTH_LONG).show();
		}
		// The progress dialog is dismissed on both paths, so it closes after success or failure.
		orderStock.progressDialog.dismiss();
	}// handleMessage
}
