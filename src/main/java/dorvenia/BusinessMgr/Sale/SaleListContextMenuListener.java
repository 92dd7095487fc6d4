/*
 * Fills the sale list's context menu with a title and up to four items in one group; ids stay
 * fixed whichever items are hidden, so an id always means the same action.
 */
package dorvenia.BusinessMgr.Sale;

import android.view.ContextMenu;
import android.view.View;

import dorvenia.BusinessMgr.R;

final class SaleListContextMenuListener implements
		View.OnCreateContextMenuListener {
	SaleListContextMenuListener(frmCarSaleList list) {
		this.list = list;
	}

	public final void onCreateContextMenu(ContextMenu contextmenu, View view,
			android.view.ContextMenu.ContextMenuInfo contextmenuinfo) {
		// Item ids: 0 add, 1 "作废", 2 delete, 3 close. Add shows only when getAddRight is 1, delete
		// only when getDeleteRight is 1.
		contextmenu.setHeaderTitle(list
				.getString(R.string.contentMenuTitle));
		if (list.appState.getAddRight() == 1)
			contextmenu.add(0, 0, 0, list.getString(R.string.add));
		// The 作废 entry has no rights check, so it and close are always present.
		contextmenu.add(0,1,0,"作废");
		if (list.appState.getDeleteRight() == 1)
			contextmenu.add(0, 2, 0, list.getString(R.string.delete));
		contextmenu.add(0, 3, 0, list.getString(R.string.close));
	}

	private final frmCarSaleList list;
}
