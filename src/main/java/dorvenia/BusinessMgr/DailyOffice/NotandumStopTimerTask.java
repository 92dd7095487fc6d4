/*
 * TimerTask that stops frmNotandum's alarm player and cancels its timer when it runs.
 */
package dorvenia.BusinessMgr.DailyOffice;

import java.util.TimerTask;

final class NotandumStopTimerTask extends TimerTask{

	NotandumStopTimerTask(frmNotandum frmnotandum)
	{
		super();
		notandum = frmnotandum;
	}



	@Override
	public final void run()
	{
		// When alarmPlayer is null, nothing is stopped and the timer is not cancelled.
		if(notandum.alarmPlayer != null)
		{
			notandum.alarmPlayer.stop();
			notandum.timer.cancel();
		}
	}

	final frmNotandum notandum;
}
