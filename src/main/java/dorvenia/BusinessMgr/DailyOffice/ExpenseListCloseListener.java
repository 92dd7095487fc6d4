/*
 * Click handler that finishes the frmExpenseList activity, with no confirmation or save step.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

final class ExpenseListCloseListener implements android.view.View.OnClickListener
{

	ExpenseListCloseListener(frmExpenseList frmexpenselist)
	{
		list = frmexpenselist;
	}

	@Override
	public final void onClick(View view)
	{
		list.finish();
	}

	final frmExpenseList list;
}
