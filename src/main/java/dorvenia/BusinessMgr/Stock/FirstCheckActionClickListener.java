/*
 * Wires the stock-check form's first action button to frmStockCheck.confirmPrint, a static method
 * that takes the form as its argument.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.View;

final class FirstCheckActionClickListener implements View.OnClickListener {
    final frmStockCheck activity;

    FirstCheckActionClickListener(frmStockCheck activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Delegates to frmStockCheck.confirmPrint, passing this activity.
        frmStockCheck.confirmPrint(this.activity);
    }
}
