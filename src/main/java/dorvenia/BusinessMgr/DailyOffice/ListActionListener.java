/*
 * Keeps the frmNotandumList it was built for and, on each click, hands that activity to the
 * activity's static toggle method.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

/**
 * Button handler that calls the list activity's toggleOrientation.
 */
final class ListActionListener implements View.OnClickListener
{
	final frmNotandumList listActivity;

	ListActionListener(frmNotandumList frmnotandumlist)
	{
		listActivity = frmnotandumlist;
	}

	@Override
	public final void onClick(View v)
	{
		frmNotandumList.toggleOrientation(listActivity);
	}
}
