/*
 * Re-runs frmSaleUserDetail.queryRecords after every edit to the watched text. The before-change
 * and during-change callbacks do nothing.
 */
package dorvenia.BusinessMgr.Report;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 搜索事件
 */
final class SearchTextWatcher2 implements TextWatcher {
	final frmSaleUserDetail detail;

	SearchTextWatcher2(frmSaleUserDetail detail) {
		this.detail = detail;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		this.detail.queryRecords();
	}

	@Override
	public final void beforeTextChanged(CharSequence text,
			int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence text,
			int start, int before, int count) {
	}
}
