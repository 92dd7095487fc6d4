/*
 * Click handler that keeps a frmCarSale reference it never uses, so clicks produce no action.
 */
package dorvenia.BusinessMgr.Sale;

import android.view.View;

final class CarSaleClickListener3 implements View.OnClickListener {

    final frmCarSale sale;

    CarSaleClickListener3(frmCarSale sale) {
        this.sale = sale;
    }

    @Override
    public final void onClick(View v) {
		// Intentionally does nothing.
	}
}
