package dorvenia.BusinessMgr.CommonWindows;

import android.view.View;

/**
 * Refresh button; delegates to refreshSearch.
 */
final class SearchRefreshClick implements View.OnClickListener {
	final frmSearchCondition searchCondition;

	SearchRefreshClick(frmSearchCondition frm) {
		searchCondition = frm;
	}

	public final void onClick(View view) {
		searchCondition.refreshSearch();
	}
}
