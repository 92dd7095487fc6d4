package dorvenia.BusinessMgr.CommonWindows;

import android.view.View;

/**
 * Refresh button on the parameter list; delegates to refreshParameters.
 */
final class ParameterListRefreshClick implements View.OnClickListener {
	final frmParameterList parameterList;

	ParameterListRefreshClick(frmParameterList frm) {
		parameterList = frm;
	}

	public final void onClick(View view) {
		parameterList.refreshParameters();
	}
}
