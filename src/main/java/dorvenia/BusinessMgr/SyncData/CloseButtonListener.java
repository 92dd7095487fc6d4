/*
 * Closes the sync list screen by finishing its activity when the close button is clicked.
 */
package dorvenia.BusinessMgr.SyncData;

import android.view.View;

final class CloseButtonListener implements View.OnClickListener {
	final frmSyncDataList activity;
	
	CloseButtonListener(frmSyncDataList activity_) {
		activity=activity_;
	}

	@Override
	public final void onClick(View v) {
	  activity.finish();
	}
}
