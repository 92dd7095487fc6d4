/*
 * Close key of the number pad: finishes the screen without setting a result or touching the input.
 */
package dorvenia.BusinessMgr.CommonWindows;

import android.view.View;

final class NumberCloseClick implements View.OnClickListener {
	final frmSelectNumber selectNumber;

	NumberCloseClick(frmSelectNumber frm) {
		selectNumber = frm;
	}

	/**
	 * 关闭按钮事件
	 */
	public final void onClick(View v) {
		selectNumber.finish();
	}
}
