/*
 * Confirmation handler that deletes the given t_parameter row, shows a success toast, clears the
 * name field and reloads the list. It also drops the field's tag, so a later save inserts a new
 * row instead of updating the deleted id.
 */
package dorvenia.BusinessMgr.CommonWindows;

import android.content.DialogInterface;
import android.widget.Toast;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class ParameterDeleteConfirmClick implements DialogInterface.OnClickListener {
	final frmParameterList parameterList;
	private final int itemId;

	ParameterDeleteConfirmClick(frmParameterList frm, int id) {
		parameterList = frm;
		itemId = id;
	}

	public final void onClick(DialogInterface dialog, int which) {
		DbUtil.deleteById("t_parameter", itemId);
		Toast.makeText(parameterList, "删除成功！", Toast.LENGTH_LONG).show();
		parameterList.paraNameView.setTag(null);
		parameterList.paraNameView.setText("");
		parameterList.loadParameters();
	}
}
