/*
 * Builds the long-press menu of the contact history list, with a header and two items.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.view.ContextMenu;
import android.view.View;

import dorvenia.BusinessMgr.R;

final class ContactHistoryContextMenuListener implements android.view.View.OnCreateContextMenuListener
{
	private final frmContactHistoryList activity;

	ContactHistoryContextMenuListener(frmContactHistoryList activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onCreateContextMenu(ContextMenu menu, View v,ContextMenu.ContextMenuInfo menuInfo)
	{
	  menu.setHeaderTitle(activity.getString(R.string.contentMenuTitle));
      // Item id 0 is delete and id 1 is close; whatever handles the selection must test these same
      // ids.
      menu.add(0, 0, 0, activity.getString(R.string.delete));
	  menu.add(0, 1, 0, activity.getString(R.string.close));
    }

}
