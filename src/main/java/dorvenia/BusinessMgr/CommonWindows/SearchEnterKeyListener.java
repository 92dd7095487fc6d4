package dorvenia.BusinessMgr.CommonWindows;

import android.view.KeyEvent;
import android.view.View;

final class SearchEnterKeyListener implements View.OnKeyListener {
	final frmSearchCondition searchCondition;

	SearchEnterKeyListener(frmSearchCondition frm) {
		searchCondition = frm;
	}

	public final boolean onKey(View view, int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
			searchCondition.searchFlag++;
			// Only every Nth Enter event runs the search, with N from getScanCodeFactor. Key
			// down and key up both arrive here.
			if (searchCondition.searchFlag % searchCondition.app.getScanCodeFactor() == 0) {
				searchCondition.collectConditions();
			}
		}
		// Returning false lets the field handle Enter as well.
		return false;
	}
}
