/*
 * Builds the long-press menu for frmProductPriceList. The add and delete entries appear only when
 * the matching rights flag equals 1; close always appears.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.view.ContextMenu;
import android.view.View;

import dorvenia.BusinessMgr.R;

final class ProductPriceContextMenuCreator implements
		View.OnCreateContextMenuListener {
	final frmProductPriceList activity;

	ProductPriceContextMenuCreator(frmProductPriceList productPriceList) {
		activity = productPriceList;
	}

	@Override
	public final void onCreateContextMenu(ContextMenu menu,
			View view,
			ContextMenu.ContextMenuInfo menuInfo) {
		menu.setHeaderTitle(activity.getString(R.string.contentMenuTitle));
		if (activity.publicVariables.getAddRight() == 1) {
			// Items 0, 1 and 2 are what getItemId returns on selection, so a selection handler
			// tells the entries apart only by these ids.
			menu.add(0, 0, 0, activity.getString(R.string.add));
		}

		if (activity.publicVariables.getDeleteRight() == 1) {
			menu.add(0, 1, 0, activity.getString(R.string.delete));
		}

		menu.add(0, 2, 0, activity.getString(R.string.close));
	}
}
