package dorvenia.BusinessMgr.CommonWindows;

import android.view.View;

/**
 * Reload button on the parameter list; delegates to reloadParameters.
 */
final class ParameterListReloadClick implements View.OnClickListener {
	final frmParameterList parameterList;

	ParameterListReloadClick(frmParameterList frm) {
		parameterList = frm;
	}

	public final void onClick(View view) {
		parameterList.reloadParameters();
	}
}
