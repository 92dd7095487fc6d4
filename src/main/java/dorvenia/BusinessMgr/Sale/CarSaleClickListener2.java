/*
 * Forwards any click straight to the owning frmCarSale's handleBackPress; the listener keeps no
 * state of its own.
 */
package dorvenia.BusinessMgr.Sale;

import android.view.View;

final class CarSaleClickListener2 implements View.OnClickListener {
    final frmCarSale owner;

    CarSaleClickListener2(frmCarSale frmCarSale) {
        owner = frmCarSale;
    }

    public final void onClick(View v) {
        owner.handleBackPress();
    }
}
