/*
 * Opens frmParameterList so the user can pick an assistant measurement unit (计量单位) for frmProduct,
 * with the current assUnit1Input text passed as the preselected value.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmParameterList;

final class AssistUnitParameterClickListener implements View.OnClickListener {
	final frmProduct a;

	AssistUnitParameterClickListener(frmProduct a) {
		this.a = a;
	}

	@Override
	public final void onClick(View v) {
		Intent speicIntent = new Intent();
		speicIntent.setClass(this.a, frmParameterList.class);
		speicIntent.putExtra("parameterType", "计量单位");
		speicIntent.putExtra("selectParameter", this.a.assUnit1Input.getText());
		// The choice comes back through frmProduct's result handler under request code 17, while
		// the main unit picker uses code 16 with the same parameter type.
		this.a.startActivityForResult(speicIntent, 17);
	}
}
