/*
 * Builds the long-press menu of the expense form.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.view.ContextMenu;
import android.view.View;

import dorvenia.BusinessMgr.R;

final class ExpenseContextMenuListener implements android.view.View.OnCreateContextMenuListener
{
	private final frmExpense activity;

	ExpenseContextMenuListener(frmExpense activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onCreateContextMenu(ContextMenu menu, View v,ContextMenu.ContextMenuInfo menuInfo)
	{
	  menu.setHeaderTitle(activity.getString(R.string.contentMenuTitle));
      // The delete item (id 0) is added only while the save button is enabled; otherwise the menu
      // shows just its header.
      if(this.activity.saveButton.isEnabled())  menu.add(0, 0, 0, activity.getString(R.string.delete));
    }

}
