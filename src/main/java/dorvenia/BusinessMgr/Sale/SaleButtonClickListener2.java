/*
 * Sends a click on the attached button to the sale form's back-press handling.
 */
package dorvenia.BusinessMgr.Sale;

import android.view.View;

final class SaleButtonClickListener2 implements View.OnClickListener {
	final frmCarSale sale;

	SaleButtonClickListener2(frmCarSale sale2) {
		sale = sale2;
	}

	public final void onClick(View v) {
		sale.handleBackPress();
	}
}
