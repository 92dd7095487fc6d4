/*
 * Fills productInCodeInput with PinyinInitials.toInitials of the trimmed product name whenever
 * focus changes and the name field no longer has focus.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.View;

import dorvenia.BusinessMgr.UtilClass.PinyinInitials;

final class ProductCodeFocusListener implements View.OnFocusChangeListener {
	final frmProduct a;

	ProductCodeFocusListener(frmProduct a) {
		this.a = a;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		// Runs on both gaining and losing focus, since hasFocus is ignored; any exception leaves
		// the code field as it was.
		if (!this.a.productNameInput.hasFocus()) {
			try {
				this.a.productInCodeInput.setText(PinyinInitials.toInitials(this.a.productNameInput
						.getText().toString().trim()));
			} catch (Exception e) {
			}
		}
	}
}
