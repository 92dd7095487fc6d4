/*
 * Opens frmParameterList so the user can pick the main measurement unit (计量单位), with unitInput's
 * current text passed as the preselected value.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmParameterList;

final class UnitParameterClickListener implements View.OnClickListener {
	final frmProduct a;

	UnitParameterClickListener(frmProduct a) {
		this.a = a;
	}

	@Override
	public final void onClick(View v) {
		Intent speicIntent = new Intent();
		speicIntent.setClass(this.a, frmParameterList.class);
		speicIntent.putExtra("parameterType", "计量单位");
		speicIntent.putExtra("selectParameter", this.a.unitInput.getText());
		// The unit comes back under request code 16; the assistant unit uses the same list with
		// code 17.
		this.a.startActivityForResult(speicIntent, 16);
	}
}
