package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

/**
 * Click handler that asks to delete the order through confirmDelete.
 */
final class ExpenseRefreshListener implements android.view.View.OnClickListener
{

	ExpenseRefreshListener(frmExpense frmexpense)
	{
		expense = frmexpense;
	}

	@Override
	public final void onClick(View view)
	{
		expense.confirmDelete();
	}

	final frmExpense expense;
}
