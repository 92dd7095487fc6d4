/*
 * Refreshes the spell-name box's suggestions on every text change: products whose spellName
 * contains the typed text are queried, and a new ProductSpellSuggestAdapter is installed over the
 * result.
 */
package dorvenia.BusinessMgr.CommonWindows;

import android.database.Cursor;
import android.text.Editable;
import android.text.TextWatcher;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class ProductSpellTextWatcher implements TextWatcher{
	final frmInputProduct productForm;
	private Cursor lastCursor;

	ProductSpellTextWatcher(frmInputProduct frminputproduct) {
		productForm = frminputproduct;
	}

	public final void afterTextChanged(Editable editable) {
	}

	public final void beforeTextChanged(CharSequence charsequence, int i,
			int j, int k) {
	}

	public final void onTextChanged(CharSequence charsequence, int i, int j,
			int k) {
		// Columns are _id, spellName and the display name, which is productName or
		// productName-unit; with prices hidden only enabled products match.
		Cursor cursor = DbUtil
				.query(
						"select p.id _id,p.spellName,case trim(unit) when '' then productName else productName || '-' || unit end from t_product p where SpellName like ?"
								+ (productForm.publicVariable.getPriceVisible() ? ""
										: " and p.isEnabled=1"),
						new String[] { "%" + charsequence.toString() + "%" });

		ProductSpellSuggestAdapter productspellsuggestadapter = new ProductSpellSuggestAdapter(
				productForm, productForm,
				cursor);

		productForm.spellNameInput.setAdapter(productspellsuggestadapter);
		// The old cursor is closed only after the new adapter replaces it.
		if (lastCursor != null)
			lastCursor.close();
		lastCursor = cursor;
	}
}
