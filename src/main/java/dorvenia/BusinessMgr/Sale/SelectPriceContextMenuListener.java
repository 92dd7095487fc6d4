/*
 * Builds the context menu for frmSelectPrice: a header title from string resources and one select
 * item whose group, id and order are all 0.
 */
package dorvenia.BusinessMgr.Sale;

import android.view.ContextMenu;
import android.view.View;

import dorvenia.BusinessMgr.R;

final class SelectPriceContextMenuListener implements
		View.OnCreateContextMenuListener {

	private final frmSelectPrice price;

	SelectPriceContextMenuListener(frmSelectPrice price) {
		this.price = price;
	}

	@Override
	public final void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		menu.setHeaderTitle(price.getString(R.string.contentMenuTitle));
		menu.add(0, 0, 0, price.getString(R.string.select));
	}

}
