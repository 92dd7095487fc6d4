/*
 * Click handler that forwards to frmExpense.confirmExit, with no check or dialog of its own.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

final class ExpenseDisplayListener implements android.view.View.OnClickListener
{

	ExpenseDisplayListener(frmExpense frmexpense)
	{
		expense = frmexpense;
	}

	@Override
	public final void onClick(View view)
	{
		expense.confirmExit();
	}

	final frmExpense expense;
}
