/*
 * Button handler for the stock-check form. It hands control to frmStockCheck.closeWithResult, so
 * any result the form returns is decided there.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.View;

final class CheckRefreshClickListener implements View.OnClickListener {
    final frmStockCheck activity;

    CheckRefreshClickListener(frmStockCheck activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Closes the form, the same as CheckRefreshClickListener2.
        this.activity.closeWithResult();
    }
}
