/*
 * Builds the return form's context menu from a header title and a single delete item whose group,
 * item id and order are all 0.
 */
package dorvenia.BusinessMgr.Sale;

import android.view.ContextMenu;
import android.view.View;

import dorvenia.BusinessMgr.R;

final class ContextMenuCreateListener implements
		android.view.View.OnCreateContextMenuListener {
	private final frmLPosReturn posReturn;
	
	ContextMenuCreateListener(frmLPosReturn posReturn){
		super();
		this.posReturn=posReturn;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		menu.setHeaderTitle(posReturn.getString(R.string.contentMenuTitle));
		menu.add(0, 0, 0, posReturn.getString(R.string.delete));
	}

}
