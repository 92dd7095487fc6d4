/*
 * Delegates the click to the static frmSearchCondition.selectStorage, passing the form, so this
 * listener keeps no state or logic of its own.
 */
package dorvenia.BusinessMgr.CommonWindows;

import android.view.View;

/**
 * Storage box click; opens the storage picker.
 */
final class SearchReloadClick implements View.OnClickListener {
	final frmSearchCondition searchCondition;

	SearchReloadClick(frmSearchCondition frm) {
		searchCondition = frm;
	}

	public final void onClick(View view) {
		frmSearchCondition.selectStorage(searchCondition);
	}
}
