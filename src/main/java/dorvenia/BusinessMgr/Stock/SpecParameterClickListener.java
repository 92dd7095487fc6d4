/*
 * Opens frmParameterList to choose a product spec, using the parameter type from
 * appVars.getProductSpec and preselecting specInput's text.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmParameterList;

final class SpecParameterClickListener implements View.OnClickListener {
	final frmProduct a;

	SpecParameterClickListener(frmProduct a) {
		this.a = a;
	}

	@Override
	public final void onClick(View v) {
		Intent speicIntent = new Intent();
		speicIntent.setClass(this.a, frmParameterList.class);
		speicIntent.putExtra("parameterType", this.a.appVars.getProductSpec());
		speicIntent.putExtra("selectParameter", this.a.specInput.getText());
		// fid carries the chosen product class tag and is sent only when that tag is set.
		if (this.a.productClassInput.getTag() != null)
			speicIntent.putExtra("fid",
					this.a.productClassInput.getTag().toString());
		// The spec comes back under request code 12, and its tag is what SaveProductDialogListener
		// stores as spec.
		this.a.startActivityForResult(speicIntent, 12);
	}
}
