/*
 * Reruns the detail report's query after every text change by calling startQuery on
 * frmShopDetailReport; the before and during callbacks do nothing.
 */
package dorvenia.BusinessMgr.Report;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 文本变化后重新查询的监听器
 */
final class SearchTextWatcher4 implements TextWatcher {
	final frmShopDetailReport owner;
	
	SearchTextWatcher4(frmShopDetailReport w) {
		owner = w;
	}
	
	@Override
	public final void afterTextChanged(Editable s) {
		owner.startQuery();
	}
	
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
