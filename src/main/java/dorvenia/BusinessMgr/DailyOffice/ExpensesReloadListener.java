package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

/**
 * Click handler that calls confirmSave on the owning frmExpenses.
 */
final class ExpensesReloadListener implements android.view.View.OnClickListener
{

	ExpensesReloadListener(frmExpenses frmexpenses)
	{
		expenses = frmexpenses;
	}

	@Override
	public final void onClick(View view)
	{
		frmExpenses.confirmSave(expenses);
	}

	final frmExpenses expenses;
}
