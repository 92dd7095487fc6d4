/*
 * Dialog button handler that closes the customer price screen by finishing its activity, with no
 * save step.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener
{
	private final frmCustomerPrice activity;

	CancelDialogListener(frmCustomerPrice activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton)
	{
		activity.finish();
	}
}
