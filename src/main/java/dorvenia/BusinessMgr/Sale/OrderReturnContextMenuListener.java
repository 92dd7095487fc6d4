/*
 * Builds the long-press menu for frmOrderReturnList with item ids 0 to 3, which a selection
 * handler can tell apart.
 */
package dorvenia.BusinessMgr.Sale;

import android.view.ContextMenu;
import android.view.View;

import dorvenia.BusinessMgr.R;

final class OrderReturnContextMenuListener implements View.OnCreateContextMenuListener
{
	OrderReturnContextMenuListener(frmOrderReturnList context)
	{
		this.context=context;
	}
	
	private final frmOrderReturnList context;

	@Override
	public void onCreateContextMenu(ContextMenu menu,View v,ContextMenu.ContextMenuInfo menuInfo)
	{
		menu.setHeaderTitle(context.getString(R.string.contentMenuTitle));
		// Add (id 0) and delete (id 2) appear only when appState returns 1 for the matching right.
		// Void (id 1) and close (id 3) always appear.
		if(context.appState.getAddRight()==1)
			menu.add(0,0,0,context.getString(R.string.add));
		menu.add(0,1,0,"作废");
        if(context.appState.getDeleteRight()==1)
        	menu.add(0,2,0,context.getString(R.string.delete));
        menu.add(0,3,0,context.getString(R.string.close));

	}
}
