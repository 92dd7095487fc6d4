/*
 * Builds the context menu for frmSPosStock views: a localized header title and one delete entry.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.ContextMenu;
import android.view.View;

import dorvenia.BusinessMgr.R;

final class ContextMenuCreator implements View.OnCreateContextMenuListener {

	ContextMenuCreator(frmSPosStock pFormSPosStock) {
		form = pFormSPosStock;
	}

	public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

		menu.setHeaderTitle(form.getString(R.string.contentMenuTitle));
		// Group, item id and order are all 0, so a selection of this entry reports item id 0.
		menu.add(0, 0, 0, form.getString(R.string.delete));
	}

	final frmSPosStock form;
}
