/*
 * Passes the sale button click to frmCarSale.confirmSave; the listener keeps no state apart from
 * the screen.
 */
package dorvenia.BusinessMgr.Sale;

import android.view.View;

final class SaleButtonClickListener implements View.OnClickListener {
    final frmCarSale owner;

    SaleButtonClickListener( frmCarSale sale ) {
        this.owner = sale;
    }

    @Override
    public void onClick(View v) {
        // Forwards the click to confirmSave on frmCarSale.
        owner.confirmSave();
    }
}
