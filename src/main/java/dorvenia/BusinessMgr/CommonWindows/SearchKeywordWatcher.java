/*
 * Text watcher that passes the whole current text to frmSearchCondition.loadCustomerSuggestions on
 * each change. The before and after callbacks are empty, so only onTextChanged acts.
 */
package dorvenia.BusinessMgr.CommonWindows;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchKeywordWatcher implements TextWatcher {
	final frmSearchCondition searchCondition;

	SearchKeywordWatcher(frmSearchCondition frm) {
		searchCondition = frm;
	}

	public final void afterTextChanged(Editable s) {}

	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	/**
	 * Loads customer suggestions on every change, including deletions down to empty text.
	 */
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		frmSearchCondition.loadCustomerSuggestions(searchCondition, s.toString());
	}
}
