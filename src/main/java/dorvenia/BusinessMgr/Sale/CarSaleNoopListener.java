/*
 * Click handler for a frmCarSale screen whose onClick body is empty, so a click on the bound view
 * has no effect.
 */
package dorvenia.BusinessMgr.Sale;

import android.view.View;

final class CarSaleNoopListener implements View.OnClickListener {
    final frmCarSale activity;

    CarSaleNoopListener(frmCarSale sale) {
        this.activity = sale;
    }

    @Override
    public final void onClick(View view) {
    }
}
