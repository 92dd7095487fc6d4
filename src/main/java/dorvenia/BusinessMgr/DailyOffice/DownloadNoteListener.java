package dorvenia.BusinessMgr.DailyOffice;

import android.content.DialogInterface;
import android.widget.Toast;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

/**
 * Confirm handler for the download dialog; it runs DbUtil.isOffline, then shows a toast.
 */
final class DownloadNoteListener implements DialogInterface.OnClickListener {
	final frmNotandum activity;

	DownloadNoteListener(frmNotandum notandum) {
		activity = notandum;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		DbUtil.isOffline();
		Toast.makeText(activity, "下载失败！", Toast.LENGTH_LONG).show();
	}
}
