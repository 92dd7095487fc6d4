package dorvenia.BusinessMgr.CommonWindows;

import android.view.View;

/**
 * Reload button; delegates to reloadSearch.
 */
final class SearchReloadClick implements View.OnClickListener {
	final frmSearchCondition searchCondition;

	SearchReloadClick(frmSearchCondition frm) {
		searchCondition = frm;
	}

	public final void onClick(View view) {
		searchCondition.reloadSearch();
	}
}
