/*
 * Digit 2 key. In phone-code mode it appends to anything except a lone ".", so "0" becomes "02".
 * Otherwise a lone "0" is replaced to give "2", a lone "." blocks the key, and any other text,
 * empty included, gets "2" appended, so "1.5" becomes "1.52".
 */
package dorvenia.BusinessMgr.CommonWindows;

import android.view.View;

final class NumberKey2Click implements View.OnClickListener {
	final frmSelectNumber selectNumber;

	NumberKey2Click(frmSelectNumber frm) {
		selectNumber = frm;
	}

	public final void onClick(View v) {
		if (selectNumber.isPhoneCode) {
			if (!selectNumber.txtInputNumber.getText().toString().equals("."))
				selectNumber.txtInputNumber
						.setText(selectNumber.txtInputNumber.getText() + "2");
		} else {
			if (!selectNumber.txtInputNumber.getText().toString().equals("0")
					&& !selectNumber.txtInputNumber.getText().toString().equals(".")) {// 第一位数字不能为0
				selectNumber.txtInputNumber
						.setText(selectNumber.txtInputNumber.getText() + "2");
			} else if (selectNumber.txtInputNumber.getText().toString().equals("0")) {
				selectNumber.txtInputNumber.setText("2");
			}
		}
	}
}
