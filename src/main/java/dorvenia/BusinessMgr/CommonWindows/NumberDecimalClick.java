package dorvenia.BusinessMgr.CommonWindows;

import android.view.View;

final class NumberDecimalClick implements View.OnClickListener {
	final frmSelectNumber selectNumber;

	NumberDecimalClick(frmSelectNumber frm) {
		selectNumber = frm;
	}

	public final void onClick(View v) {
		// At most one point, and never first: "12"→"12.", "" stays empty.
		if (selectNumber.inputField.getText().toString().indexOf(".") == -1
				&& !selectNumber.inputField.getText().toString().equals("")) {
			selectNumber.inputField.setText(selectNumber.inputField.getText()
					+ ".");
		}
	}
}
