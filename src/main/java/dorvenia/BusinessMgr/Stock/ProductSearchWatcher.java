/*
 * Refreshes the product suggestions on each edit of the product code input. The typed text is
 * matched anywhere in four product columns, and the resulting cursor backs a new
 * StockCursorAdapter.
 */
package dorvenia.BusinessMgr.Stock;

import android.database.Cursor;
import android.text.Editable;
import android.text.TextWatcher;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class ProductSearchWatcher implements TextWatcher {

	ProductSearchWatcher(frmSPosStock pFormSPosStock) {
		form = pFormSPosStock;
	}

	public final void afterTextChanged(Editable e) {

	}

	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	public final void onTextChanged(CharSequence s, int start, int before, int count) {

		// Typed % or _ act as LIKE wildcards, and empty text yields the pattern "%%", which
		// matches every product.
		String pattern = "%" + s.toString() + "%";
		Cursor cursor = DbUtil.query("select p.id _id,p.productName from t_product p where (p.productInCode like ? or p.spellName like ? or p.productName like ? or p.productCode like ?)", new String[] { pattern, pattern, pattern, pattern });
		StockCursorAdapter adapter = new StockCursorAdapter(form, form, cursor);
		form.productCodeInput.setAdapter(adapter);
		// The old cursor is closed only after the new adapter has replaced it; the newest cursor
		// stays open in lastCursor.
		if (lastCursor != null)
			lastCursor.close();
		lastCursor = cursor;
	}

	final frmSPosStock form;
	private Cursor lastCursor;
}
