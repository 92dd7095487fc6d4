/*
 * Second button handler for the stock-check form. Like its twin, it hands control to
 * frmStockCheck.closeWithResult and adds no logic of its own.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.View;

final class CheckRefreshClickListener2 implements View.OnClickListener {
    final frmStockCheck activity;

    CheckRefreshClickListener2(frmStockCheck activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Closes the form, the same as CheckRefreshClickListener.
        this.activity.closeWithResult();
    }
}
