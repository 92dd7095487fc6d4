/*
 * Click handler that holds the owning frmExpenseList and forwards each click to a static helper on
 * that class.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

/**
 * Click handler that switches the orientation through frmExpenseList.toggleOrientation.
 */
final class ExpenseListLoadListener implements android.view.View.OnClickListener
{

	ExpenseListLoadListener(frmExpenseList frmexpenselist)
	{
		list = frmexpenselist;
	}

	@Override
	public final void onClick(View view)
	{
		// The static helper takes the activity as an argument, so the stored list is passed.
		frmExpenseList.toggleOrientation(list);
	}

	final frmExpenseList list;
}
