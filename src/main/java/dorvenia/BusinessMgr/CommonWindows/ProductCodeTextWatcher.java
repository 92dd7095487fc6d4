/*
 * Refreshes the product code box's suggestions on every text change: t_product codes containing
 * the typed text are queried, and a new ProductSuggestAdapter is installed over the result.
 */
package dorvenia.BusinessMgr.CommonWindows;

import android.database.Cursor;
import android.text.Editable;
import android.text.TextWatcher;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class ProductCodeTextWatcher implements TextWatcher{
	final frmInputProduct productForm;
	private Cursor lastCursor;

	ProductCodeTextWatcher(frmInputProduct frminputproduct) {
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
						"select id _id,productCode,case trim(unit) when '' then productName else productName || '-' || unit end from t_product where "
								+ (productForm.publicVariable.getPriceVisible() ? "1=1"
										: "isEnabled=1")
								+ " and productCode like ?",
						new String[] { "%" + charsequence.toString() + "%" });

		ProductSuggestAdapter productsuggestadapter = new ProductSuggestAdapter(
				productForm, productForm,
				cursor);

		productForm.productCodeInput.setAdapter(productsuggestadapter);
		// The old cursor is closed only after the new adapter replaces it.
		if (lastCursor != null)
			lastCursor.close();
		lastCursor = cursor;
	}
}
