/*
 * Re-runs the owning collect report's query after every edit to the watched text, so results
 * follow each keystroke; the other two callbacks do nothing.
 */
package dorvenia.BusinessMgr.Report;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher3 implements TextWatcher {
	SearchTextWatcher3(frmShopCollectReport report) {
		owner = report;
		}

	final frmShopCollectReport owner;
	
	@Override
	public final void afterTextChanged(Editable s) {
		owner.queryRecords();
		
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		 
		
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		 
		
	}

}
