/*
 * Click handler that asks for confirmation before starting a new note. It shows an alert whose add
 * button runs ConfirmAddListener, which resets the form, while the no button closes the dialog
 * without doing anything else.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.app.AlertDialog;
import android.view.View;

import dorvenia.BusinessMgr.R;

final class ShowAddDialogListener implements View.OnClickListener {
	final frmNotandum activity;

	ShowAddDialogListener(frmNotandum notandum) {
		activity = notandum;
	}

	@Override
	public final void onClick(View v) {
		(new AlertDialog.Builder(this.activity)).setTitle(activity.getString(R.string.promptMsg)).setMessage(activity.getString(R.string.addAlert)).setPositiveButton(this.activity.getString(R.string.add), new ConfirmAddListener(this)).setNegativeButton(this.activity.getString(R.string.no), null).show();
	}
}
