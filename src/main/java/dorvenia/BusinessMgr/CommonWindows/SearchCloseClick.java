/*
 * Close button of the search screen: finishes it without setting a result or collecting
 * conditions.
 */
package dorvenia.BusinessMgr.CommonWindows;

import android.view.View;

final class SearchCloseClick implements View.OnClickListener {
	final frmSearchCondition searchCondition;

	SearchCloseClick(frmSearchCondition frm) {
		searchCondition = frm;
	}

	public final void onClick(View view) {
		searchCondition.finish();
	}
}
