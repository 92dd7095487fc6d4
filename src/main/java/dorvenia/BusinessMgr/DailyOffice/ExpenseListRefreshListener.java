package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

/**
 * Click handler that starts a new record through frmExpenseList.addExpense.
 */
final class ExpenseListRefreshListener implements android.view.View.OnClickListener
{

	ExpenseListRefreshListener(frmExpenseList frmexpenselist)
	{
		list = frmexpenselist;
	}

	@Override
	public final void onClick(View view)
	{
		list.addExpense();
	}

	final frmExpenseList list;
}
