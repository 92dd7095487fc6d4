/*
 * Clear key of the number pad: empties the input text in one step, whatever it holds.
 */
package dorvenia.BusinessMgr.CommonWindows;

import android.view.View;

final class NumberClearClick implements View.OnClickListener {
	final frmSelectNumber selectNumber;

	NumberClearClick(frmSelectNumber frm) {
		selectNumber = frm;
	}

	public final void onClick(View v) {
		selectNumber.txtInputNumber.setText("");
	}
}
