package dorvenia.BusinessMgr.CommonWindows;

import android.view.View;

/**
 * Passes the click to frmClassList.access$000 on the owning list.
 */
final class ClassListFirstClickListener implements
		View.OnClickListener {
	final frmClassList classList;

	ClassListFirstClickListener(frmClassList frmclasslist) {
		classList = frmclasslist;
	}

	public final void onClick(View view) {
		frmClassList.access$000(classList);
	}
}
