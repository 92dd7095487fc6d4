/*
 * Fills the class list's context menu with a header title and two items in group 0: edit with item
 * id 0 and delete with item id 1, all text taken from the activity's string resources.
 */
package dorvenia.BusinessMgr.CommonWindows;

import android.view.ContextMenu;
import android.view.View;

import dorvenia.BusinessMgr.R;

final class ClassListContextMenuListener implements
		View.OnCreateContextMenuListener {
	final frmClassList classList;

	ClassListContextMenuListener(frmClassList frmclasslist) {
		classList = frmclasslist;
	}

	public final void onCreateContextMenu(ContextMenu contextmenu, View view,
			ContextMenu.ContextMenuInfo contextmenuinfo) {
		contextmenu.setHeaderTitle(classList
				.getString(R.string.contentMenuTitle));
		contextmenu.add(0, 0, 0, classList.getString(R.string.edit));
		contextmenu.add(0, 1, 0, classList.getString(R.string.delete));
	}
}
