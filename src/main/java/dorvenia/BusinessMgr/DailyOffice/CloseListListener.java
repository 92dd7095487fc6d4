/*
 * Click handler that finishes the frmNotandumList activity it holds, closing the list screen
 * whichever view was clicked.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

final class CloseListListener implements View.OnClickListener {
	final frmNotandumList listActivity;

	CloseListListener(frmNotandumList frmnotandumlist) {
		listActivity = frmnotandumlist;
	}

	@Override
	public final void onClick(View v) {
		listActivity.finish();
	}
}
