/*
 * Applies the result of an update to frmSPosStock on the looper of the thread that created the
 * handler. It refreshes the order list, then acts on the message code. Code 0 resets the discount
 * to "0", enables note, submit and edit-list, and hides the storage and stock-user controls. Code
 * 1 sets the quantity to "1", and code 2 clears the current product and sets the quantity to "0".
 * Codes 1 and 2 also turn a blank total into "0".
 */
package dorvenia.BusinessMgr.Stock;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;

final class StockUpdateHandler extends Handler {

	StockUpdateHandler(frmSPosStock pFormSPosStock) {
		form = pFormSPosStock;
	}

	public final void handleMessage(Message msg) {

		form.refreshOrderList();
		if (msg.what == 0) {
			form.discountButton.setText("0");
			form.noteButton.setEnabled(true);
			form.noteButton.setTextColor(Color.BLACK);
			form.submitButton.setEnabled(true);
			form.submitButton.setTextColor(Color.BLACK);
			form.editListButton.setEnabled(true);
			form.editListButton.setTextColor(Color.BLACK);
			form.storageLabel.setVisibility(View.GONE);
			form.stockUserButton.setVisibility(View.GONE);
		} else
			if (msg.what == 1) {

				if (form.sumTotalButton.getText().toString().equals("")) {
					form.sumTotalButton.setText("0");
				}
				form.quantityButton.setText("1");
			} else
				if (msg.what == 2) {

					if (form.sumTotalButton.getText().toString().equals("")) {
						form.sumTotalButton.setText("0");
					}
					form.currentProductId = "";
					form.productCodeInput.setText("");
					form.productCodeInput.setHint("");
					form.quantityButton.setText("0");
				}
		// Reached for every code, including unhandled ones, so progressDialog must be non-null
		// when a message arrives.
		form.progressDialog.dismiss();
	}

	final frmSPosStock form;
}
