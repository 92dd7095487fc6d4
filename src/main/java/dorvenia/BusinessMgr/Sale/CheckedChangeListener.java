/*
 * Rechecks the sale form's credit limit whenever the watched checkbox toggles, whatever its new
 * checked value.
 */
package dorvenia.BusinessMgr.Sale;

import android.widget.CompoundButton;

final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	final frmCarSale sale;

	CheckedChangeListener(frmCarSale sale2) {
		sale = sale2;
	}

	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		sale.checkCreditLimit();
	}
}
