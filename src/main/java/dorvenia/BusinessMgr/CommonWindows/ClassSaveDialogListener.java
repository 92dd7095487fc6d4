/*
 * Dialog confirm handler that saves the class name typed in the list activity. A blank name only
 * gets a warning toast. Otherwise a row holding the name, the current date-time and isEnabled "1"
 * goes to DbUtil.insert on t_class when the input's tag is null, or to DbUtil.updateById with the
 * integer id the tag holds. The input is then reset and the list refreshed.
 */
package dorvenia.BusinessMgr.CommonWindows;

import android.content.DialogInterface;
import android.widget.Toast;

import java.util.Hashtable;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class ClassSaveDialogListener implements
		android.content.DialogInterface.OnClickListener {
	final frmClassList classList;

	ClassSaveDialogListener(frmClassList frmclasslist) {
		classList = frmclasslist;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		StringBuilder stringbuilder = new StringBuilder();
		// Blankness is judged on the trimmed text, but the untrimmed text is what gets stored.
		if (classList.paraNameInput.getText().toString().trim().equals(""))
			stringbuilder.append("请填写 类别名称！");
		if (!stringbuilder.toString().equals("")) {
			Toast.makeText(classList, stringbuilder.toString(), Toast.LENGTH_LONG).show();
		} else {
			Hashtable hashtable = new Hashtable();
			hashtable.put("className", classList.paraNameInput.getText().toString());
			hashtable.put("lastModifyDate",
					CommonUtil.getCurrentDateTime());
			hashtable.put("isEnabled", "1");
			if (classList.paraNameInput.getTag() == null) {
				DbUtil.insert(classList.publicVariable, "t_class", hashtable);
			} else {
				DbUtil.updateById("t_class", Integer.valueOf(classList.paraNameInput
						.getTag().toString()).intValue(), hashtable);
			}
			
			Toast.makeText(classList, "保存成功！", Toast.LENGTH_LONG).show();
			
			classList.paraNameInput.setTag(null);
			classList.paraNameInput.setText("");
			classList.refreshList();
		}
	}
}
