/*
 * Builds the note list's context menu: it sets a title, then adds items according to the rights
 * reported by the activity's appState.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.view.ContextMenu;
import android.view.View;

import dorvenia.BusinessMgr.R;

final class ListContextMenuListener implements View.OnCreateContextMenuListener {
	final frmNotandumList listActivity;

	ListContextMenuListener(frmNotandumList frmnotandumlist) {
		listActivity = frmnotandumlist;
	}

	@Override
	public final void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		menu.setHeaderTitle(listActivity.getString(R.string.contentMenuTitle));
		// The item ids are 0 for add, 1 for delete and 2 for close; add and delete appear only
		// when the matching right equals 1.
		if (listActivity.appState.getAddRight() == 1) {
			menu.add(0, 0, 0, listActivity.getString(R.string.add));
		}
		if (listActivity.appState.getDeleteRight() == 1) {
			menu.add(0, 1, 0, listActivity.getString(R.string.delete));
		}
		// Close is added unconditionally, so the menu always has at least one item.
		menu.add(0, 2, 0, listActivity.getString(R.string.close));
	}
}
