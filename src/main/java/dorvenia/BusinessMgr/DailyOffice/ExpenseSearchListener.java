package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

/**
 * Click handler that asks to submit the order through frmExpense.confirmSubmit.
 */
final class ExpenseSearchListener implements android.view.View.OnClickListener
{

	ExpenseSearchListener(frmExpense frmexpense)
	{
		expense = frmexpense;
	}

	@Override
	public final void onClick(View view)
	{
		expense.confirmSubmit();
	}

	final frmExpense expense;
}
