package dorvenia.BusinessMgr.CommonWindows;

import android.view.View;

final class NumberBackspaceClick implements View.OnClickListener {
	final frmSelectNumber selectNumber;

	NumberBackspaceClick(frmSelectNumber frm) {
		selectNumber = frm;
	}

	public final void onClick(View v) {
		// Empty text is left alone; otherwise the last character is dropped, e.g. "12.5"→"12.".
		if (!selectNumber.inputField.getText().toString().equals("")) {
			selectNumber.inputField.setText(selectNumber.inputField.getText()
					.toString().substring(0,
							selectNumber.inputField.getText().length() - 1));
		}
	}
}
