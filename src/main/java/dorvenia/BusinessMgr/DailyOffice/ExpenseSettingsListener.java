package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

/**
 * Click handler that opens the frmExpense settings through openSettings.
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
