/*
 * Dialog button handler that finishes the frmNotandum activity it was built with, whatever button
 * index it receives.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.content.DialogInterface;

final class CloseActivityListener implements DialogInterface.OnClickListener
{
	final frmNotandum activity;

	CloseActivityListener(frmNotandum notandum)
	{
		activity = notandum;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		activity.finish();
	}
}
