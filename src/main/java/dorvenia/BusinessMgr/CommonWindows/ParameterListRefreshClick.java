package dorvenia.BusinessMgr.CommonWindows;

import android.view.View;

/**
 * Select button (multi-select mode); returns the checked parameters.
 */
final class ParameterListRefreshClick implements View.OnClickListener {
	final frmParameterList parameterList;

	ParameterListRefreshClick(frmParameterList frm) {
		parameterList = frm;
	}

	public final void onClick(View view) {
		frmParameterList.returnSelection(parameterList);
	}
}
