/*
 * Opens the shared number-entry screen for the stock form's cost price field, starting from its
 * current trimmed text. The result comes back under request code 6.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmSelectNumber;

final class CostPriceClickListener2 implements View.OnClickListener {
    final frmStock activity;

    CostPriceClickListener2(frmStock activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this.activity, frmSelectNumber.class);
        intent.putExtra("title", "\u6210\u672c\u5355\u4ef7");
        intent.putExtra("inputNumber", this.activity.costPriceInput.getText().toString().trim());
        intent.putExtra("isFloat", 1);
        intent.putExtra("isPhoneCode", 0);
        // Request code 6 differs from the quantity (3), lower limit (4) and upper limit (5)
        // pickers, so the returned number can be routed to the cost field.
        this.activity.startActivityForResult(intent, 6);
    }
}
