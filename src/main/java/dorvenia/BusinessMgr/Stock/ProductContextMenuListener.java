/*
 * Builds frmProduct's context menu: it always shows a title and adds a delete entry only while
 * saving is possible.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.ContextMenu;
import android.view.View;

import dorvenia.BusinessMgr.R;

final class ProductContextMenuListener implements View.OnCreateContextMenuListener {
	final frmProduct a;

	ProductContextMenuListener(frmProduct a) {
		this.a = a;
	}

	@Override
	public final void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		menu.setHeaderTitle(this.a.getString(R.string.contentMenuTitle));
		// The delete item uses group 0, id 0 and order 0, and the activity's context-item handler
		// must match id 0.
		if (this.a.saveButton.isEnabled())
			menu.add(0, 0, 0, this.a.getString(R.string.delete));
	}
}
