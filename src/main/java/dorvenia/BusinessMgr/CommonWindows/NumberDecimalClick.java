/*
 * Decimal point key: appends "." only to non-empty input that has no point yet. So "12" becomes
 * "12.", while "" and "1.5" stay unchanged.
 */
package dorvenia.BusinessMgr.CommonWindows;

import android.view.View;

final class NumberDecimalClick implements View.OnClickListener {
	final frmSelectNumber selectNumber;

	NumberDecimalClick(frmSelectNumber frm) {
		selectNumber = frm;
	}

	public final void onClick(View v) {
		if (selectNumber.txtInputNumber.getText().toString().indexOf(".") == -1
				&& !selectNumber.txtInputNumber.getText().toString().equals("")) {
			selectNumber.txtInputNumber.setText(selectNumber.txtInputNumber.getText()
					+ ".");
		}
	}
}
