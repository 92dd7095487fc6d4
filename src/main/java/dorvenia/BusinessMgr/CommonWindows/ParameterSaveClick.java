/*
 * Dialog handler that saves the typed parameter name into t_parameter. A blank name only shows a
 * warning. Otherwise the field's tag decides between inserting a new row and updating the row with
 * that id, and in both cases the field is reset and the list reloaded.
 */
package dorvenia.BusinessMgr.CommonWindows;

import android.content.DialogInterface;
import android.widget.Toast;

import java.util.Hashtable;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class ParameterSaveClick implements DialogInterface.OnClickListener {
	final frmParameterList parameterList;

	ParameterSaveClick(frmParameterList frm) {
		parameterList = frm;
	}

	public final void onClick(DialogInterface dialog, int i) {
		StringBuilder warnings = new StringBuilder();

		if (parameterList.paraNameView.getText().toString().trim().equals(""))
			warnings.append("请填写 参数名称！");

		if (!warnings.toString().equals("")) {
			Toast.makeText(parameterList, warnings.toString(), Toast.LENGTH_LONG).show();
		} else {
			Hashtable<String, String> params = new Hashtable<String, String>();
			params.put("type", parameterList.parameterType);
			// The blank check trims the name, but the name is stored as typed, so "  abc " keeps
			// its spaces.
			params.put("paraName", parameterList.paraNameView.getText().toString());
			params.put("lastModifyDate", CommonUtil.getCurrentDateTime());
			params.put("isEnabled", "0");
			params.put("fid", "0");

			// A null tag means a new parameter, the only case that sets isEdit and isDelete to
			// "1". An update does not pass those two keys.
			if (parameterList.paraNameView.getTag() == null) {
				params.put("isEdit", "1");// 可修改
				params.put("isDelete", "1");// 可删除
				DbUtil.insert(parameterList.app, "t_parameter", params);
			} else {
				DbUtil.updateById("t_parameter", Integer.valueOf(parameterList.paraNameView
						.getTag().toString()), params);
			}

			Toast.makeText(parameterList, "保存成功！", Toast.LENGTH_LONG).show();
			parameterList.paraNameView.setTag(null);
			parameterList.paraNameView.setText("");
			parameterList.loadParameters();
		}
	}
}
