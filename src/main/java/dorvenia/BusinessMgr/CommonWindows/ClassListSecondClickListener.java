package dorvenia.BusinessMgr.CommonWindows;

import android.view.View;

/**
 * Passes the click to frmClassList.access$100 on the owning list.
 */
final class ClassListSecondClickListener implements
		View.OnClickListener {
	final frmClassList classList;

	ClassListSecondClickListener(frmClassList frmclasslist) {
		classList = frmclasslist;
	}

	public final void onClick(View view) {
		frmClassList.access$100(classList);
	}
}
