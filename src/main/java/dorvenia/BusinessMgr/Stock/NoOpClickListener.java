/*
 * Click handler for the stock-check form that does nothing, so a click on its view has no effect.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    final frmStockCheck activity;

    NoOpClickListener(frmStockCheck activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) { // no-op
    }
}
