package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

/**
 * Button handler that calls the note activity's confirmDelete.
 */
final class RefreshListener implements View.OnClickListener {
	final frmNotandum activity;

	RefreshListener(frmNotandum notandum) {
		activity = notandum;
	}

	@Override
	public final void onClick(View v) {
		frmNotandum.confirmDelete(activity);
	}
}
