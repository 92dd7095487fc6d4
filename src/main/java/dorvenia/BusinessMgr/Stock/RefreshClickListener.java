/*
 * Forwards a button press to frmSPosCheck.showNote for the form given at construction.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {

	RefreshClickListener(frmSPosCheck pFormSPosCheck) {
		form = pFormSPosCheck;
	}

	public final void onClick(View v) {

		frmSPosCheck.showNote(form);
	}

	final frmSPosCheck form;
}
