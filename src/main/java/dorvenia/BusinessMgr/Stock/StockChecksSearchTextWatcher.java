/*
 * Refreshes the product suggestions of the stock check detail form on every change of the name
 * text. It queries the stocked products of the form's storage whose input code, spelling name,
 * name or code contains the text.
 */
package dorvenia.BusinessMgr.Stock;

import android.database.Cursor;
import android.text.Editable;
import android.text.TextWatcher;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class StockChecksSearchTextWatcher implements TextWatcher {
	StockChecksSearchTextWatcher(final frmStockChecks activity) {
		this.activity = activity;
	}

	final frmStockChecks activity;
	private Cursor lastCursor;

	/**
	 * Left empty; the lookup runs only in onTextChanged.
	 */
	public final void afterTextChanged(final Editable s) {

	}

	public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

	}

	public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
		// Quote characters are doubled so the search text stays inside the SQL literals.
		final String keyword = s.toString().replace("'", "''");
		// Query stocked products matching the search text.
		Cursor mCursor = DbUtil.query("select p.id _id," // 0
				+ "ifnull(p.productCode,'') productCode," // 1
				+ "p.productName," // 2
				+ "s.quantity " // 3
				+ "from t_stock s,t_product p where s.productId=p.id and s.storageId="
				+ this.activity.storageId + (this.activity.app.getPriceVisible() ? "" : " and p.isEnabled=1")
				+ " and (p.productInCode like '%" + keyword + "%'" + " or p.spellName like '%" + keyword
				+ "%'" + " or p.productName like '%" + keyword + "%'" + " or p.productCode like '%"
				+ keyword + "%')", null);
		// Put the search result in the auto complete suggest box.
		final StockChecksSearchAdapter searchAdapter = new StockChecksSearchAdapter(this.activity, this.activity,
				mCursor);
		// The adapter reads the columns by index in this order: 0 id, 1 code, 2 name, 3 stock
		// quantity. When prices are hidden, disabled products are also left out.
		this.activity.productNameInput.setAdapter(searchAdapter);
		// The previous cursor is closed only after the new adapter is set, so the box is not left
		// holding a closed cursor. The newest cursor stays open in lastCursor.
		if (lastCursor != null)
			lastCursor.close();
		lastCursor = mCursor;
	}
}
