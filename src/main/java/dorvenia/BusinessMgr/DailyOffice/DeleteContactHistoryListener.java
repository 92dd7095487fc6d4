/*
 * Confirmed-delete handler for the contact history list. It removes the record from
 * t_contact_history by the id captured at construction, shows a success toast and reloads the
 * list.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.content.DialogInterface;
import android.widget.Toast;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class DeleteContactHistoryListener implements DialogInterface.OnClickListener
{
	private final frmContactHistoryList activity;
	private final int recordId;

	DeleteContactHistoryListener(frmContactHistoryList activity,int recordId)
	{
		this.activity = activity;
		this.recordId = recordId;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton)
	{
		DbUtil.deleteById("t_contact_history", this.recordId);

		Toast.makeText(activity, "删除成功！", Toast.LENGTH_LONG).show();
	    // Refreshing after the delete keeps the removed row from staying on screen.
	    activity.refreshList();
	}

}
