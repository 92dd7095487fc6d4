/*
 * Empties the parameter name field and drops its tag, so the next save inserts a new row instead
 * of updating one.
 */
package dorvenia.BusinessMgr.CommonWindows;

import android.view.View;

final class ParameterNameClearClick implements View.OnClickListener {
	final frmParameterList parameterList;

	ParameterNameClearClick(frmParameterList frm) {
		parameterList = frm;
	}

	public final void onClick(View view) {
		parameterList.paraNameView.setTag(null);
		parameterList.paraNameView.setText("");
	}
}
