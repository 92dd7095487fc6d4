/*
 * Button press calls exitCheck on the frmSPosCheck given at construction.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {

	ReloadClickListener(frmSPosCheck pFormSPosCheck) {
		form = pFormSPosCheck;
	}

	public final void onClick(View v) {

		form.exitCheck();
	}

	final frmSPosCheck form;
}
