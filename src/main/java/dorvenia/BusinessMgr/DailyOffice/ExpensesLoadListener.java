package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

/**
 * Click handler that reloads the expense details through loadExpenses.
 */
final class ExpensesLoadListener implements android.view.View.OnClickListener
{

	ExpensesLoadListener(frmExpenses frmexpenses)
	{
		expenses = frmexpenses;
	}

	@Override
	public final void onClick(View view)
	{
		frmExpenses.clearForm(expenses);
	}

	final frmExpenses expenses;
}
