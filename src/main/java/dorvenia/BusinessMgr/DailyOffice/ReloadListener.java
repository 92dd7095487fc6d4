package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

/**
 * Button handler that calls the note activity's confirmSubmit.
 */
final class ReloadListener implements View.OnClickListener {
	final frmNotandum activity;

	ReloadListener(frmNotandum notandum) {
		activity = notandum;
	}

	@Override
	public final void onClick(View v) {
		frmNotandum.confirmSubmit(activity);
	}
}
