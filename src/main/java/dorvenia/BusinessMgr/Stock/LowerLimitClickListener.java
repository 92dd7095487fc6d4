/*
 * Opens the shared number-entry screen for the stock form's lower limit field, starting from its
 * current trimmed text. The result comes back under request code 4.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmSelectNumber;

final class LowerLimitClickListener implements View.OnClickListener {
    final frmStock activity;

    LowerLimitClickListener(frmStock activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this.activity, frmSelectNumber.class);
        intent.putExtra("title", "\u5e93\u5b58\u4e0b\u9650");
        intent.putExtra("inputNumber", this.activity.lowerQuantityInput.getText().toString().trim());
        intent.putExtra("isFloat", 1);
        intent.putExtra("isPhoneCode", 0);
        // Request code 4 differs from quantity (3), upper limit (5) and cost (6), so the returned
        // number can be matched to the lower limit field.
        this.activity.startActivityForResult(intent, 4);
    }
}
