/*
 * Builds the long-press menu for the stock check list. The menu has a header title, add and delete
 * entries that depend on the app's rights checks, and a close entry that is added every time.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.ContextMenu;
import android.view.View;

import dorvenia.BusinessMgr.R;

final class StockCheckListContextMenuListener implements View.OnCreateContextMenuListener {
	StockCheckListContextMenuListener(final frmStockCheckList activity) {
		this.activity = activity;
	}

	final frmStockCheckList activity;

	public final void onCreateContextMenu(final ContextMenu paramContextMenu, final View paramView,
			final ContextMenu.ContextMenuInfo menuInfo) {
		paramContextMenu.setHeaderTitle(this.activity.getString(R.string.contentMenuTitle));
		// Add (id 0) appears only when getAddRight returns 1, and delete (id 1) only when
		// getDeleteRight returns 1.
		if (this.activity.app.getAddRight() == 1) {
			paramContextMenu.add(0, 0, 0, this.activity.getString(R.string.add));
		}
		if (this.activity.app.getDeleteRight() == 1) {
			paramContextMenu.add(0, 1, 0, this.activity.getString(R.string.delete));
		}
		// Close (id 2) is added without any rights check, so the menu always offers at least one
		// entry under its header.
		paramContextMenu.add(0, 2, 0, this.activity.getString(R.string.close));
	}
}
