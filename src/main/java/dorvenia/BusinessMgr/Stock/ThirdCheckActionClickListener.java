/*
 * Wires the stock-check form's third action button to frmStockCheck.addListItem, a static method
 * that takes the form as its argument.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.View;

final class ThirdCheckActionClickListener implements View.OnClickListener {
    final frmStockCheck activity;

    ThirdCheckActionClickListener(frmStockCheck activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Delegates to frmStockCheck.addListItem, passing this activity.
        frmStockCheck.addListItem(this.activity);
    }
}
