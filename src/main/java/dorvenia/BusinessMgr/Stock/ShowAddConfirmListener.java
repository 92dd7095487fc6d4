/*
 * Asks before adding with a localized dialog. Its positive button runs AddConfirmListener, which
 * starts a new order on the same form, and its negative button has no listener.
 */
package dorvenia.BusinessMgr.Stock;

import android.app.AlertDialog;
import android.view.View;

import dorvenia.BusinessMgr.R;

final class ShowAddConfirmListener implements View.OnClickListener {

	ShowAddConfirmListener(frmSPosCheck pFormSPosCheck) {
		form = pFormSPosCheck;
	}

	public final void onClick(View v) {

		(new AlertDialog.Builder(form)).setTitle(form.getString(R.string.promptMsg)).setMessage(form.getString(R.string.addAlert)).setPositiveButton(form.getString(R.string.add), new AddConfirmListener(this)).setNegativeButton(form.getString(R.string.no), null).show();
	}

	final frmSPosCheck form;
}
