/*
 * Clears frmClassList's class-name input, including the row id that the list's edit menu action
 * stores in its tag.
 */
package dorvenia.BusinessMgr.CommonWindows;

import android.view.View;

final class ClearInputListener implements android.view.View.OnClickListener
{

	ClearInputListener(frmClassList frmclasslist) {
		classListActivity = frmclasslist;
	}

	public final void onClick(View view)
{
        classListActivity.paraNameInput.setTag(null);
        classListActivity.paraNameInput.setText("");
}

	final frmClassList classListActivity;
}
