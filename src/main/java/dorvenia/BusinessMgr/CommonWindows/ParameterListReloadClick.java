package dorvenia.BusinessMgr.CommonWindows;

import android.view.View;

/**
 * Save button; asks before saving the typed name.
 */
final class ParameterListReloadClick implements View.OnClickListener {
	final frmParameterList parameterList;

	ParameterListReloadClick(frmParameterList frm) {
		parameterList = frm;
	}

	public final void onClick(View view) {
		frmParameterList.showSaveConfirm(parameterList);
	}
}
