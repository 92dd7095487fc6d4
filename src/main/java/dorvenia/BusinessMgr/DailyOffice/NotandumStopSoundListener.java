package dorvenia.BusinessMgr.DailyOffice;

import android.content.DialogInterface;

final class NotandumStopSoundListener implements DialogInterface.OnClickListener
{

	NotandumStopSoundListener(frmNotandum frmnotandum)
	{
		notandum = frmnotandum;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i)
	{
		// alarmPlayer must be non-null here; unlike the timer task, there is no null check.
		notandum.alarmPlayer.stop();
	}

	final frmNotandum notandum;
}
