/*
 * Re-runs the return report query after every edit of a watched field; the other two TextWatcher
 * callbacks do nothing.
 */
package dorvenia.BusinessMgr.Report;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 退货报表文字变更事件
 *
 */
final class ReturnDetailTextWatcher implements TextWatcher {
	private final frmReturnDetailReport	returnReport;
	ReturnDetailTextWatcher(frmReturnDetailReport report){
		this.returnReport=report;
	}
	@Override
	public void afterTextChanged(Editable arg0) {
		// afterTextChanged also fires on programmatic setText, so a date written by a picker
		// starts a new query as well.
		returnReport.startQuery();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

}
