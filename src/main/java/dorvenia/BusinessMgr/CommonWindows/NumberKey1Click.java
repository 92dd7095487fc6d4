/*
 * Digit 1 key. In phone-code mode it appends to anything except a lone ".", so leading zeros such
 * as "01" are kept. Otherwise a lone "0" is replaced to give "1", a lone "." blocks the key, and
 * any other text, empty included, gets "1" appended, so "12" becomes "121".
 */
package dorvenia.BusinessMgr.CommonWindows;

import android.view.View;

final class NumberKey1Click implements View.OnClickListener {
	final frmSelectNumber selectNumber;

	NumberKey1Click(frmSelectNumber frm) {
		selectNumber = frm;
	}

	/**
	 * 数字按钮单击事件 --- 1
	 */
	public final void onClick(View v) {
		if (selectNumber.isPhoneCode) {
			if (!selectNumber.txtInputNumber.getText().toString().equals("."))
				selectNumber.txtInputNumber
						.setText(selectNumber.txtInputNumber.getText() + "1");
		} else {
			if (!selectNumber.txtInputNumber.getText().toString().equals("0")
					&& !selectNumber.txtInputNumber.getText().toString().equals(".")) {// 第一位数字不能为0
				selectNumber.txtInputNumber
						.setText(selectNumber.txtInputNumber.getText() + "1");
			} else if (selectNumber.txtInputNumber.getText().toString().equals("0")) {
				selectNumber.txtInputNumber.setText("1");
			}
		}
	}
}
