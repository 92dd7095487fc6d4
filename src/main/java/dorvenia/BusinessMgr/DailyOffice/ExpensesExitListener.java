/*
 * Dialog button handler that finishes the frmExpenses activity, whichever dialog or button invoked
 * it.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.content.DialogInterface;

final class ExpensesExitListener implements DialogInterface.OnClickListener
{

	ExpensesExitListener(frmExpenses frmexpenses)
	{
		expenses = frmexpenses;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i)
	{
		expenses.finish();
	}

	final frmExpenses expenses;
}
