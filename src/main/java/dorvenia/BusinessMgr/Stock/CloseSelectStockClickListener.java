/*
 * Finishes the stock picker without setting a result here, unlike the row tap in
 * ProductItemClickListener2.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.View;

final class CloseSelectStockClickListener implements View.OnClickListener {
    final frmSelectStock activity;

    CloseSelectStockClickListener(frmSelectStock activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
