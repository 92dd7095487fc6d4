/*
 * Reloads products on every text change through frmCarSaleEditList.loadProducts; the before and
 * after callbacks do nothing, so each edit causes exactly one reload.
 */
package dorvenia.BusinessMgr.Sale;

import android.text.Editable;

final class EditListTextWatcher implements android.text.TextWatcher {
	EditListTextWatcher(frmCarSaleEditList frmcarsaleeditlist) {
		editList = frmcarsaleeditlist;
	}

	public final void afterTextChanged(Editable editable) {
	}

	public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
	}

	public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
		editList.loadProducts();
	}

	final frmCarSaleEditList editList;
}
