/*
 * Cancel key of the parameter list: returns result code 10 with id "-1" and an empty selection,
 * the same code a tapped row uses, then closes.
 */
package dorvenia.BusinessMgr.CommonWindows;

import android.content.Intent;
import android.view.View;

final class ParameterSelectCancelClick implements View.OnClickListener {
	final frmParameterList parameterList;

	ParameterSelectCancelClick(frmParameterList frm) {
		parameterList = frm;
	}

	public final void onClick(View view) {
		Intent i = new Intent();
		i.putExtra("id", "-1");
		i.putExtra("selectParameter", "");
		parameterList.setResult(10, i);
		parameterList.finish();
	}
}
