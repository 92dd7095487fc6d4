package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

/**
 * Click handler that calls confirmDelete on the owning frmExpenses.
 */
final class ExpensesEditListener implements android.view.View.OnClickListener
{

	ExpensesEditListener(frmExpenses frmexpenses)
	{
		expenses = frmexpenses;
	}

	@Override
	public final void onClick(View view)
	{
		frmExpenses.confirmDelete(expenses);
	}

	final frmExpenses expenses;
}
