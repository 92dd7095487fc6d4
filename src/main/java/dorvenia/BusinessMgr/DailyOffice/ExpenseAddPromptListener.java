/*
 * Click handler that asks for confirmation before starting a new order on frmExpense.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.app.AlertDialog;
import android.view.View;

import dorvenia.BusinessMgr.R;

final class ExpenseAddPromptListener implements android.view.View.OnClickListener
{

	ExpenseAddPromptListener(frmExpense frmexpense)
	{
		expense = frmexpense;
	}

	/**
	 * Shows an AlertDialog whose positive button passes this listener to
	 * ExpenseAddConfirmListener, which calls newOrder; the negative button has no listener, so it
	 * only dismisses the dialog.
	 */
	@Override
	public final void onClick(View view)
	{
		(new AlertDialog.Builder(expense)).setTitle(expense.getString(R.string.promptMsg)).setMessage(expense.getString(R.string.addAlert)).setPositiveButton(expense.getString(R.string.add), new ExpenseAddConfirmListener(this)).setNegativeButton(expense.getString(R.string.no), null).show();
	}

	final frmExpense expense;
}
