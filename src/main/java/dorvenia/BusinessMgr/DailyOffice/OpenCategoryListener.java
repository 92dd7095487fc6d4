/*
 * Opens frmParameterList to choose a note category. It passes the parameter type and the current
 * category text, and waits for the result under request code 10.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmParameterList;

final class OpenCategoryListener implements View.OnClickListener {
	final frmNotandum activity;

	OpenCategoryListener(frmNotandum notandum) {
		activity = notandum;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, frmParameterList.class);
		intent.putExtra("parameterType", "备忘录类别");
		// getText returns a CharSequence, so the extra is put as that type rather than as a
		// converted String.
		intent.putExtra("selectParameter", activity.noteClassEdit.getText());
		activity.startActivityForResult(intent, 10);
	}
}
