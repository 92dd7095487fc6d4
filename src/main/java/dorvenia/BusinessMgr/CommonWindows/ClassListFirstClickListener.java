package dorvenia.BusinessMgr.CommonWindows;

import android.view.View;

/**
 * Save button; asks before saving the typed class name.
 */
final class ClassListFirstClickListener implements
		View.OnClickListener {
	final frmClassList classList;

	ClassListFirstClickListener(frmClassList frmclasslist) {
		classList = frmclasslist;
	}

	public final void onClick(View view) {
		frmClassList.showSaveAlert(classList);
	}
}
