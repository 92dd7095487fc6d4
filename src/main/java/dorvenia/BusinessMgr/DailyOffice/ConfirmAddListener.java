/*
 * Positive-button handler for the add prompt that ShowAddDialogListener builds. It reaches the
 * note activity through that listener and calls frmNotandum.resetForm on it.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.content.DialogInterface;

final class ConfirmAddListener implements DialogInterface.OnClickListener { 
	final ShowAddDialogListener activity;

	ConfirmAddListener(ShowAddDialogListener showAddDialogListener)
	{
		activity = showAddDialogListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		frmNotandum.resetForm(activity.activity);
	}
}
