/*
 * Confirm-button handler bound to one record id. It deletes that row from t_notandum, shows a
 * success toast and reloads the list activity so the row is gone from the list.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.content.DialogInterface;
import android.widget.Toast;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class DeleteRecordListener implements DialogInterface.OnClickListener {
	final frmNotandumList listActivity;
	private final int recordId;

	DeleteRecordListener(frmNotandumList frmnotandumlist, int i) {
		listActivity = frmnotandumlist;
		recordId = i;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		DbUtil.deleteById("t_notandum", recordId);
		Toast.makeText(listActivity, "删除成功！", Toast.LENGTH_LONG).show();
		listActivity.refreshList();
	}
}
