package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

/**
 * Click handler that adds an expense line through addExpenseDetail.
 */
final class ExpenseSettingsListener implements android.view.View.OnClickListener
{

	ExpenseSettingsListener(frmExpense frmexpense)
	{
		expense = frmexpense;
	}

	@Override
	public final void onClick(View view)
	{
		expense.addExpenseDetail();
	}

	final frmExpense expense;
}
