package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

/**
 * Click handler that clears the form for a new line through clearForm.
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
