package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

/**
 * Click handler that calls frmExpense.confirmDownload and adds no confirmation of its own.
 */
final class ExpenseDeleteListener implements android.view.View.OnClickListener
{

	ExpenseDeleteListener(frmExpense frmexpense)
	{
		expense = frmexpense;
	}

	@Override
	public final void onClick(View view)
	{
		expense.confirmDownload();
	}

	final frmExpense expense;
}
