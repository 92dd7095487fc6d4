package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

/**
 * Button handler that calls the note activity's confirmDownload.
 */
final class ResetListener implements View.OnClickListener {
	final frmNotandum activity;

	ResetListener(frmNotandum notandum) {
		activity = notandum;
	}

	@Override
	public final void onClick(View v) {
		frmNotandum.confirmDownload(activity);
	}
}
