package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

/**
 * Click handler that calls confirmExit on the owning frmExpenses.
 */
final class ExpensesRecalcListener implements android.view.View.OnClickListener
{

	ExpensesRecalcListener(frmExpenses frmexpenses)
	{
		expenses = frmexpenses;
	}

	@Override
	public final void onClick(View view)
	{
		expenses.confirmExit();
	}

	final frmExpenses expenses;
}
