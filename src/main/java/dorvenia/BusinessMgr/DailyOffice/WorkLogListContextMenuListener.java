/*
 * Builds the work log list's context menu, showing the add and delete items only when the user
 * holds those rights.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.view.ContextMenu;
import android.view.View;

import dorvenia.BusinessMgr.R;

final class WorkLogListContextMenuListener implements
		View.OnCreateContextMenuListener {

	WorkLogListContextMenuListener(frmWorkLogList list) {
		this.list = list;
	}

	final frmWorkLogList list;
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		menu.setHeaderTitle(list.getString(R.string.contentMenuTitle));
		// Item ids 0, 1 and 2 stand for add, delete and close; close is added regardless of
		// rights.
		if (list.appState.getAddRight() == 1)
			menu.add(0, 0, 0, list.getString(R.string.add));
        if (list.appState.getDeleteRight() == 1)
            menu.add(0, 1, 0, list.getString(R.string.delete));
		menu.add(0, 2, 0, list.getString(R.string.close));
	}

}
