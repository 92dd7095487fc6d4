/*
 * Positive-button handler for the add prompt built by ExpenseAddPromptListener; it reaches the
 * form through that listener's expense field and calls newOrder.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.content.DialogInterface;

final class ExpenseAddConfirmListener implements DialogInterface.OnClickListener
{

	ExpenseAddConfirmListener(ExpenseAddPromptListener expenseaddpromptlistener)
	{
		prompt = expenseaddpromptlistener;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i)
	{
		prompt.expense.newOrder();
	}

	final ExpenseAddPromptListener prompt;
}
