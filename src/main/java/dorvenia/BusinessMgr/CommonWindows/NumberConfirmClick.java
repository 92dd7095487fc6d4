/*
 * Confirm key of the number pad, with two modes chosen by the save button's label. In the "等于"
 * mode set by NumberEqualsClick, it multiplies the stored quantity by the typed value and switches
 * the label back to "确定". Otherwise it converts the typed value by the checked unit, records that
 * unit for the parent form, and returns the number with result code 3.
 */
package dorvenia.BusinessMgr.CommonWindows;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.DecimalUtil;

final class NumberConfirmClick implements View.OnClickListener {
	final frmSelectNumber selectNumber;

	NumberConfirmClick(frmSelectNumber frm) {
		selectNumber = frm;
	}

	public final void onClick(View v) {
		if (selectNumber.btnSave.getText().toString().trim().equals("等于")) {
			if (!selectNumber.txtInputNumber.getText().toString().trim().equals("")) {
				// For example, a stored quantity of 3 and a typed 4 give 12, as formatted by
				// multiply2. The product stays on screen for editing and is not returned yet.
				selectNumber.txtInputNumber.setText(DecimalUtil.multiply2(selectNumber.quantity,
						Double.valueOf(selectNumber.txtInputNumber.getText().toString()))
						+ "");
				selectNumber.btnSave.setText("确定");
			}
		} else {
			if (!selectNumber.txtInputNumber.getText().toString().trim().equals("")) {
				if (selectNumber.rgUnitList.getVisibility() == View.VISIBLE) {
					// With no radio button checked, the rate stays 1 and the unit name stays
					// empty. Each button carries its conversion rate in its tag and its unit name
					// in its hint.
					double selectUnitValue = 1;
					String unitName = "";
					for (int i = 0; i < selectNumber.rgUnitList.getChildCount(); i++) {
						RadioButton radioButton = (RadioButton) selectNumber.rgUnitList.getChildAt(i);
						if (radioButton.isChecked()) {
							selectUnitValue = Double.valueOf(radioButton.getTag().toString());
							unitName = radioButton.getHint().toString();
						}
					}

					// 按所选单位的换算率换算数量
					if (selectNumber.inputNumber.equals("")
							|| selectNumber.inputNumber.equals("0")) {
						selectNumber.txtInputNumber
								.setText((DecimalUtil.multiply2(Double
										.valueOf(selectNumber.txtInputNumber.getText().toString()),
										selectUnitValue))
										+ "");
					}

					// Delete-then-insert keeps one t_value_parameter row per parent form, holding
					// the last chosen unit.
					if (!selectNumber.parentForm.equals("")) {
						// 转义单引号，避免拼接的 SQL 出错
						String formName = selectNumber.parentForm.replace("'", "''");
						String unitText = unitName.replace("'", "''");
						List<String> sqlList = new ArrayList<String>();
						sqlList.add("delete from t_value_parameter where parameterName = '"
								+ formName + "'");
						sqlList.add("insert into t_value_parameter values('"
								+ formName + "','" + unitText + "','',0)");
						DbUtil.executeBatch(sqlList);
					}
				}

				Intent i = new Intent();
				i.putExtra("outNumber", selectNumber.txtInputNumber.getText().toString());

				// The "key" extra is added only when lookupKey has non-blank content.
				if (selectNumber.lookupKey.trim().length() > 0) {
					i.putExtra("key", selectNumber.lookupKey);
				}
				selectNumber.setResult(3, i);
				selectNumber.finish();
			}
		}
	}
}
