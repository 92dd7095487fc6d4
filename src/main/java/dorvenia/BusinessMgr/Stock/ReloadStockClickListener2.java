/*
 * Button handler that ends the stock form by calling its finishWithResult method.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.View;

final class ReloadStockClickListener2 implements View.OnClickListener {
    final frmStock activity;

    ReloadStockClickListener2(frmStock activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finishWithResult();
    }
}
