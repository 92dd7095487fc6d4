package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

/**
 * Click handler that calls confirmExit on the owning frmNotandum.
 */
final class NotandumRefreshListener implements android.view.View.OnClickListener
{

	NotandumRefreshListener(frmNotandum frmnotandum)
	{
		notandum = frmnotandum;
	}

	@Override
	public final void onClick(View view)
	{
		notandum.confirmExit();
	}

	final frmNotandum notandum;
}
