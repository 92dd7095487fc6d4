package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

/**
 * Button handler that calls the list activity's startAddNote.
 */
final class ReloadListListener implements View.OnClickListener {
	final frmNotandumList listActivity;

	ReloadListListener(frmNotandumList frmnotandumlist) {
		listActivity = frmnotandumlist;
	}

	@Override
	public final void onClick(View v) {
		listActivity.startAddNote();
	}
}
