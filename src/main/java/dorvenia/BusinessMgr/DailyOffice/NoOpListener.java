/*
 * Click handler that holds the list activity but does nothing when clicked.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

final class NoOpListener implements View.OnClickListener
{
	final frmNotandumList listActivity;

	NoOpListener(frmNotandumList frmnotandumlist)
	{
		listActivity = frmnotandumlist;
	}

	@Override
	public final void onClick(View v)
	{
	}
}
