/*
 * Dialog button handler that deletes the t_worklog row whose id is the int passed as position at
 * construction, shows a success toast, then refreshes the owning list.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.content.DialogInterface;
import android.widget.Toast;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class WorkLogDeleteOneListener implements
		android.content.DialogInterface.OnClickListener {

	WorkLogDeleteOneListener(frmWorkLogList list, int position) {
		this.list = list;
		this.position = position;
	}

	final frmWorkLogList list;
	private final int position;

	public void onClick(DialogInterface dialog, int which) {

		DbUtil.deleteById("t_worklog", position);
		Toast.makeText(list, "删除成功！", Toast.LENGTH_LONG).show();
		list.refreshList();

	}

}
