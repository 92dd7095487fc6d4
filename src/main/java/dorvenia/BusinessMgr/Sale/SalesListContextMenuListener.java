/*
 * Builds the context menu for frmSalesList: a header title from string resources and one select
 * item whose group, id and order are all 0.
 */
package dorvenia.BusinessMgr.Sale;

import android.view.ContextMenu;
import android.view.View;

import dorvenia.BusinessMgr.R;

final class SalesListContextMenuListener implements
		View.OnCreateContextMenuListener {

	private final frmSalesList list;

	SalesListContextMenuListener(frmSalesList list) {
		this.list = list;
	}

	@Override
	public final void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		menu.setHeaderTitle(list.getString(R.string.contentMenuTitle));
		menu.add(0, 0, 0, list.getString(R.string.select));
	}

}
