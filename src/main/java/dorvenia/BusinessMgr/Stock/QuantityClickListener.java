/*
 * Opens the shared number-entry screen for the stock form's quantity field, starting from its
 * current trimmed text. The result comes back under request code 3.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmSelectNumber;

final class QuantityClickListener implements View.OnClickListener {
    final frmStock activity;

    QuantityClickListener(frmStock activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this.activity, frmSelectNumber.class);
        intent.putExtra("title", "\u5e93\u5b58\u6570\u91cf");
        intent.putExtra("inputNumber", this.activity.quantityInput.getText().toString().trim());
        intent.putExtra("isFloat", 1);
        intent.putExtra("isPhoneCode", 0);
        // Request code 3 differs from lower limit (4), upper limit (5) and cost (6), so the
        // returned number can be matched to the quantity field.
        this.activity.startActivityForResult(intent, 3);
    }
}
