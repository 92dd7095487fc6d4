/*
 * Builds the long-press menu of the parameter list. It has a localized header and two items in
 * group 0, edit with id 0 and delete with id 1; those ids are what identify the chosen item.
 */
package dorvenia.BusinessMgr.CommonWindows;

import android.view.ContextMenu;
import android.view.View;

import dorvenia.BusinessMgr.R;

final class ParameterContextMenuCreator implements View.OnCreateContextMenuListener {
	final frmParameterList parameterList;

	ParameterContextMenuCreator(frmParameterList frm) {
		parameterList = frm;
	}

	public final void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		menu.setHeaderTitle(parameterList.getString(R.string.contentMenuTitle));
		menu.add(0, 0, 0, parameterList.getString(R.string.edit));
		menu.add(0, 1, 0, parameterList.getString(R.string.delete));
	}
}
