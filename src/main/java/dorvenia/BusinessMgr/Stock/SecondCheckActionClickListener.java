/*
 * Wires the stock-check form's second action button to frmStockCheck.confirmSave, a static method
 * that takes the form as its argument.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.View;

final class SecondCheckActionClickListener implements View.OnClickListener {
    final frmStockCheck activity;

    SecondCheckActionClickListener(frmStockCheck activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Delegates to frmStockCheck.confirmSave, passing this activity.
        frmStockCheck.confirmSave(this.activity);
    }
}
