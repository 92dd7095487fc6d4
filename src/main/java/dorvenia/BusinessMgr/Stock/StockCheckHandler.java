/*
 * Updates the count form after a save message. It always refreshes the list first and always
 * dismisses the progress dialog last. Code 0 enables note, submit and list editing and hides the
 * storage label. Code 1 sets the quantity button to 1. Code 2 clears the chosen product, the code
 * input and its hint, and sets the quantity to 0.
 */
package dorvenia.BusinessMgr.Stock;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Handler for stock check save operations.
 */
final class StockCheckHandler extends Handler {
    final frmSPosCheck mainActivity;

    StockCheckHandler(frmSPosCheck frmSPosCheck) {
        super();
        this.mainActivity = frmSPosCheck;
    }

    @Override
    public final void handleMessage(Message msg) {
        mainActivity.refreshList();
        if (msg.what == 0) {
            mainActivity.noteButton.setEnabled(true);
            mainActivity.noteButton.setTextColor(Color.BLACK);
            mainActivity.submitButton.setEnabled(true);
            mainActivity.submitButton.setTextColor(Color.BLACK);
            mainActivity.editListButton.setEnabled(true);
            mainActivity.editListButton.setTextColor(Color.BLACK);
            mainActivity.storageLabel.setVisibility(View.GONE);
        } else if (msg.what == 1) {
            mainActivity.quantityButton.setText("1");
        } else if (msg.what == 2) {
            mainActivity.lastProductId = "";
            mainActivity.productCodeEdit.setText("");
            // Clearing the hint makes StockCheckNumberClickListener treat no product as chosen.
            mainActivity.productCodeEdit.setHint("");
            mainActivity.quantityButton.setText("0");
        }
        // progressDialog must already be set before any message arrives.
        mainActivity.progressDialog.dismiss();
    }
}
