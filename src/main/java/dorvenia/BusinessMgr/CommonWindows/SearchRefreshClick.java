/*
 * Delegates the click to the static frmSearchCondition.startScan, passing the form, so this
 * listener keeps no state or logic of its own.
 */
package dorvenia.BusinessMgr.CommonWindows;

import android.view.View;

/**
 * Product code box click; starts the scanner.
 */
final class SearchRefreshClick implements View.OnClickListener {
	final frmSearchCondition searchCondition;

	SearchRefreshClick(frmSearchCondition frm) {
		searchCondition = frm;
	}

	public final void onClick(View view) {
		frmSearchCondition.startScan(searchCondition);
	}
}
