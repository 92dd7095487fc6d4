package dorvenia.BusinessMgr.DailyOffice;

import android.content.DialogInterface;
import android.widget.Toast;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

/**
 * Confirm handler for the submit dialog; it runs DbUtil.isUpgradeNeeded, then shows a toast.
 */
final class SubmitNoteListener implements DialogInterface.OnClickListener {
	final frmNotandum activity;

	SubmitNoteListener(frmNotandum notandum) {
		activity = notandum;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		DbUtil.isUpgradeNeeded();
		Toast.makeText(activity, "提交失败！", Toast.LENGTH_LONG).show();
	}
}
