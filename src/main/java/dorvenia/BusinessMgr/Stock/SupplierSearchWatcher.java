/*
 * Refreshes the supplier suggestions on each edit of companyInput. The text is matched in spell
 * name, company and member code among customers whose class is "供应客户" (supply customer). The
 * cursor backs a new StockListAdapter, and the previous cursor is closed after the swap.
 */
package dorvenia.BusinessMgr.Stock;

import android.database.Cursor;
import android.text.Editable;
import android.text.TextWatcher;

import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

final class SupplierSearchWatcher implements TextWatcher {

	SupplierSearchWatcher(frmSPosStock pFormSPosStock) {
		form = pFormSPosStock;
	}

	public final void afterTextChanged(Editable e) {

	}

	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	public final void onTextChanged(CharSequence s, int start, int before, int count) {

		StringBuilder stringbuilder = new StringBuilder();
		// Restrict to the customers granted to the current user.
		if (Integer.valueOf(form.appVars.getDbPort()).intValue() > 0) {
			stringbuilder.append(" and id in (select customerId from t_customer_grant where userId=" + PublicVariable.getLoginUserId() + ")");
		}
		String pattern = "%" + s.toString() + "%";
		// The grant clause is appended inside the same where clause, after the class condition, so
		// it narrows the supplier matches rather than widening them.
		Cursor cursor = DbUtil.query("select id _id,company from t_customer where (spellName like ? or company like ? or memberCode like ?) and customerClass='供应客户'" + stringbuilder.toString(), new String[] { pattern, pattern, pattern });
		StockListAdapter stocklistadapter = new StockListAdapter(form, form, cursor);
		form.companyInput.setAdapter(stocklistadapter);
		if (lastCursor != null)
			lastCursor.close();
		lastCursor = cursor;
	}

	final frmSPosStock form;
	private Cursor lastCursor;
}
