/*
 * Forwards a button press to frmSPosCheck.openEditList, passing the form given at construction.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {

	ActionClickListener(frmSPosCheck pFormSPosCheck) {
		form = pFormSPosCheck;
	}

	public final void onClick(View v) {

		frmSPosCheck.openEditList(form);
	}

	final frmSPosCheck form;
}
