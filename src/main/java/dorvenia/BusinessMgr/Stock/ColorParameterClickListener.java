/*
 * Opens frmParameterList so the user can pick a product colour (产品颜色), with colorInput's current
 * text passed as the preselected value.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmParameterList;

final class ColorParameterClickListener implements View.OnClickListener {
	final frmProduct a;

	ColorParameterClickListener(frmProduct a) {
		this.a = a;
	}

	@Override
	public final void onClick(View v) {
		Intent speicIntent = new Intent();
		speicIntent.setClass(this.a, frmParameterList.class);
		speicIntent.putExtra("parameterType", "产品颜色");
		speicIntent.putExtra("selectParameter", this.a.colorInput.getText());
		// The chosen colour comes back to frmProduct under request code 14.
		this.a.startActivityForResult(speicIntent, 14);
	}
}
