/*
 * Dialog button handler that closes the gathering screen by finishing its activity, whichever
 * button was pressed.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.DialogInterface;

final class GatheringExitListener
	implements DialogInterface.OnClickListener
{
	final frmGathering activity;

	GatheringExitListener(frmGathering gathering)
	{
		this.activity = gathering;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		this.activity.finish();
	}
}
