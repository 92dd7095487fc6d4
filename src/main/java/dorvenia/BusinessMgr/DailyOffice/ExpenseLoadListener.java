package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

/**
 * Click handler that calls confirmSave on the owning frmExpense.
 */
final class ExpenseLoadListener implements android.view.View.OnClickListener
{

	ExpenseLoadListener(frmExpense frmexpense)
	{
		expense = frmexpense;
	}

	@Override
	public final void onClick(View view)
	{
		expense.confirmSave();
	}

	final frmExpense expense;
}
