/*
 * Zero key: appends "0" unless the input is exactly "0". So "" becomes "0" and "10" becomes "100",
 * but "0" never grows to "00"; phone-code mode is not checked here.
 */
package dorvenia.BusinessMgr.CommonWindows;

import android.view.View;

final class NumberKey0Click implements View.OnClickListener {
	final frmSelectNumber selectNumber;

	NumberKey0Click(frmSelectNumber frm) {
		selectNumber = frm;
	}

	public final void onClick(View v) {
		if (!selectNumber.txtInputNumber.getText().toString().equals("0")) {// 第一位数字不能为0
			selectNumber.txtInputNumber.setText(selectNumber.txtInputNumber.getText()
					+ "0");
		}
	}
}
