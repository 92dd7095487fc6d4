/*
 * Click listener for frmExpenseList whose onClick is empty, so clicks on its view take no action.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

final class ExpenseListNoOpListener implements android.view.View.OnClickListener
{

	ExpenseListNoOpListener(frmExpenseList frmexpenselist)
	{
		list = frmexpenselist;
	}

	@Override
	public final void onClick(View view)
	{
	}

	final frmExpenseList list;
}
