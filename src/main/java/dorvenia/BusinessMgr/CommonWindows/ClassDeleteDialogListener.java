/*
 * Dialog click handler: passes t_class and the id fixed at construction to DbUtil.deleteById,
 * shows a success toast, then resets the owning list's name input and refreshes the list.
 */
package dorvenia.BusinessMgr.CommonWindows;

import android.content.DialogInterface;
import android.widget.Toast;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class ClassDeleteDialogListener implements
		android.content.DialogInterface.OnClickListener {
	final frmClassList classList;
	private final int classId;

	ClassDeleteDialogListener(frmClassList frmclasslist, int i) {
		classList = frmclasslist;
		classId = i;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		DbUtil.deleteById("t_class", classId);
		
	 	Toast.makeText(classList, "删除成功！", Toast.LENGTH_LONG).show();
	 	// A null tag returns the input to insert mode, as ClassSaveDialogListener reads it.
	 	classList.paraNameInput.setTag(null);
	 	classList.paraNameInput.setText("");
	 	classList.refreshList();
	}
}
