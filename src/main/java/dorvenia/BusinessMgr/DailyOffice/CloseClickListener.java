/*
 * Button handler that closes the contact history list by finishing its activity.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

final class CloseClickListener implements View.OnClickListener
{
	private final frmContactHistoryList activity;

	CloseClickListener(frmContactHistoryList activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
    {
    	activity.finish();
    }
}
