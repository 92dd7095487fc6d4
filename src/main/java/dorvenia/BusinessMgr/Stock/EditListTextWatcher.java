/*
 * Reloads the owner's list whenever the watched text changes; the before and after callbacks do
 * nothing.
 */
package dorvenia.BusinessMgr.Stock;

import android.text.Editable;
import android.text.TextWatcher;

final class EditListTextWatcher implements TextWatcher {
	final frmOrderStockEditList owner;

	EditListTextWatcher(frmOrderStockEditList owner) {
		this.owner = owner;
	}

	public final void afterTextChanged(Editable s) {
	}

	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// This runs on every edit, so each typed character triggers a full refreshList.
		this.owner.refreshList();
	}
}
