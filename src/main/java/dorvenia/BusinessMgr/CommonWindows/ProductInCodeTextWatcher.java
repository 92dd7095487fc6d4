/*
 * Refreshes the in-code box's suggestions on every text change: products whose productInCode
 * contains the typed text are queried, and a new ProductCodeSuggestAdapter is installed over the
 * result.
 */
package dorvenia.BusinessMgr.CommonWindows;

import android.database.Cursor;
import android.text.Editable;
import android.text.TextWatcher;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class ProductInCodeTextWatcher implements TextWatcher{
	final frmInputProduct productForm;
	private Cursor lastCursor;

	ProductInCodeTextWatcher(frmInputProduct frminputproduct) {
		productForm = frminputproduct;
	}

	public final void afterTextChanged(Editable editable) {
	}

	public final void beforeTextChanged(CharSequence charsequence, int i,
			int j, int k) {
	}

	public final void onTextChanged(CharSequence charsequence, int i, int j,
			int k) {
		// _id is the column CursorAdapter requires; with prices hidden only enabled products
		// match.
		Cursor cursor = DbUtil
				.query(
						"select id _id,productInCode,case trim(unit) when '' then productName else productName || '-' || unit end from t_product where "
								+ (productForm.publicVariable.getPriceVisible() ? "1=1"
										: "isEnabled=1")
								+ " and productInCode like ?",
						new String[] { "%" + charsequence.toString() + "%" });

		ProductCodeSuggestAdapter productcodesuggestadapter = new ProductCodeSuggestAdapter(
				productForm, productForm,
				cursor);

		productForm.productInCodeInput.setAdapter(productcodesuggestadapter);
		// The old cursor is closed only after the new adapter replaces it.
		if (lastCursor != null)
			lastCursor.close();
		lastCursor = cursor;
	}
}
