package dorvenia.BusinessMgr.DailyOffice;

import android.view.ContextMenu;
import android.view.View;

import dorvenia.BusinessMgr.R;

final class ExpenseListContextMenuListener implements android.view.View.OnCreateContextMenuListener
{

	ExpenseListContextMenuListener(frmExpenseList frmexpenselist)
	{
		list = frmexpenselist;
	}

	@Override
	public final void onCreateContextMenu(ContextMenu contextmenu, View view, android.view.ContextMenu.ContextMenuInfo contextmenuinfo)
	{
		contextmenu.setHeaderTitle(list.getString(R.string.contentMenuTitle));
		// Add and delete appear only when getAddRight or getDeleteRight equals exactly 1. Close is
		// always offered. Item ids 0, 1 and 2 identify the choice.
		if(list.app.getAddRight() == 1)
			contextmenu.add(0, 0, 0, list.getString(R.string.add));
		if(list.app.getDeleteRight() == 1)
			contextmenu.add(0, 1, 0, list.getString(R.string.delete));
		contextmenu.add(0, 2, 0, list.getString(R.string.close));
	}

	final frmExpenseList list;
}
