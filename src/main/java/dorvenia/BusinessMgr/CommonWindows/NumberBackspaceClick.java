/*
 * Backspace key of the number pad: drops the last character, so "12." becomes "12". Empty input is
 * left alone, which keeps the substring end from going negative.
 */
package dorvenia.BusinessMgr.CommonWindows;

import android.view.View;

final class NumberBackspaceClick implements View.OnClickListener {
	final frmSelectNumber selectNumber;

	NumberBackspaceClick(frmSelectNumber frm) {
		selectNumber = frm;
	}

	public final void onClick(View v) {
		if (!selectNumber.txtInputNumber.getText().toString().equals("")) {
			selectNumber.txtInputNumber.setText(selectNumber.txtInputNumber.getText()
					.toString().substring(0,
							selectNumber.txtInputNumber.getText().length() - 1));
		}
	}
}
