/*
 * Counts Enter key events in the form's resultFlag and runs lookupByCode on each
 * getScanCodeFactor()-th one.
 */
package dorvenia.BusinessMgr.CommonWindows;

import android.view.KeyEvent;
import android.view.View;

final class CustomerEnterKeyListener implements View.OnKeyListener {
	final frmInputCustomer customerForm;

	CustomerEnterKeyListener(frmInputCustomer frminputcustomer) {
		customerForm = frminputcustomer;
	}

	public final boolean onKey(View view, int i, KeyEvent keyevent) {
		// Key down and key up both arrive here, so a factor of 2 gives one lookup per Enter press.
		if (keyevent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
			customerForm.resultFlag++;
			// getScanCodeFactor() must be non-zero, or the modulo throws.
			if (customerForm.resultFlag % customerForm.publicVariable.getScanCodeFactor() == 0)
				customerForm.lookupByCode();
		}
		return false;
	}
}
