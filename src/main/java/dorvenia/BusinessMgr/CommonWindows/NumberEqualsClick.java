package dorvenia.BusinessMgr.CommonWindows;

import android.view.View;

final class NumberEqualsClick implements View.OnClickListener {
	final frmSelectNumber selectNumber;

	NumberEqualsClick(frmSelectNumber frm) {
		selectNumber = frm;
	}

	public final void onClick(View v) {
		// Puts the confirm button into multiply mode; quantity holds the first factor.
		selectNumber.saveButton.setText("等于");
		if (!selectNumber.inputField.getText().toString().trim().equals("")) {
			selectNumber.quantity = Double.valueOf(selectNumber.inputField.getText().toString());
			selectNumber.inputField.setText("0");// 清空现有内容
		}
	}
}
