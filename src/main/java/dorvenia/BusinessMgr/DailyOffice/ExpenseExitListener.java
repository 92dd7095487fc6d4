/*
 * Dialog button handler that finishes the frmExpense activity; it ignores which dialog and button
 * invoked it.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.content.DialogInterface;

final class ExpenseExitListener implements DialogInterface.OnClickListener
{

	ExpenseExitListener(frmExpense frmexpense)
	{
		expense = frmexpense;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i)
	{
		expense.finish();
	}

	final frmExpense expense;
}
