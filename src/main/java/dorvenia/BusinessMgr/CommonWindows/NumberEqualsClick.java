/*
 * Equals key: switches the pad into "等于" mode. With non-empty input, it stores the value as the
 * quantity and resets the text to "0", so the next digit key replaces it.
 */
package dorvenia.BusinessMgr.CommonWindows;

import android.view.View;

final class NumberEqualsClick implements View.OnClickListener {
	final frmSelectNumber selectNumber;

	NumberEqualsClick(frmSelectNumber frm) {
		selectNumber = frm;
	}

	public final void onClick(View v) {
		selectNumber.btnSave.setText("等于");
		if (!selectNumber.txtInputNumber.getText().toString().trim().equals("")) {
			selectNumber.quantity = Double.valueOf(selectNumber.txtInputNumber.getText().toString());
			selectNumber.txtInputNumber.setText("0");// 清空现有内容
		}
	}
}
