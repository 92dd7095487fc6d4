package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

/**
 * Click handler that calls checkAndSave on the owning frmNotandum.
 */
final class NotandumActionListener implements android.view.View.OnClickListener
{

	NotandumActionListener(frmNotandum frmnotandum)
	{
		notandum = frmnotandum;
	}

	@Override
	public final void onClick(View view)
	{
		frmNotandum.checkAndSave(notandum);
	}

	final frmNotandum notandum;
}
