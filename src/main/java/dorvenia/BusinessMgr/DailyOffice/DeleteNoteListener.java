package dorvenia.BusinessMgr.DailyOffice;

import android.content.DialogInterface;
import android.widget.Toast;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

/**
 * Confirm handler that deletes the current note row, marks the form updated and clears it.
 */
final class DeleteNoteListener implements DialogInterface.OnClickListener {
	final frmNotandum activity;

	DeleteNoteListener(frmNotandum notandum) {
		activity = notandum;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		DbUtil.deleteById("t_notandum", activity.noteId);
		Toast.makeText(activity, "删除成功！", Toast.LENGTH_LONG).show();
		activity.updated = true;
		frmNotandum.resetForm(activity);
	}
}
