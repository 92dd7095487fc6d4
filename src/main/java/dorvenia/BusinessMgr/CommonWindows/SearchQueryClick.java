/*
 * Query button of the search screen: runs collectConditions on the form, the same call the Enter
 * key listener makes.
 */
package dorvenia.BusinessMgr.CommonWindows;

import android.view.View;

final class SearchQueryClick implements View.OnClickListener {
	final frmSearchCondition searchCondition;

	SearchQueryClick(frmSearchCondition frm) {
		searchCondition = frm;
	}

	public final void onClick(View view) {
		searchCondition.collectConditions();
	}
}
