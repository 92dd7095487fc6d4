/*
 * Click handler that calls the static frmClassList.returnSelection with the list activity it was
 * built with, holding no other state.
 */
package dorvenia.BusinessMgr.CommonWindows;

import android.view.View;

/**
 * Select button; returns the checked classes.
 */
final class ClassListSecondClickListener implements
		View.OnClickListener {
	final frmClassList classList;

	ClassListSecondClickListener(frmClassList frmclasslist) {
		classList = frmclasslist;
	}

	public final void onClick(View view) {
		frmClassList.returnSelection(classList);
	}
}
