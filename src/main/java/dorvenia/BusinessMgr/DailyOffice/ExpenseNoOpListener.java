/*
 * Click listener for frmExpense whose onClick is empty, so a click on its view does nothing.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

final class ExpenseNoOpListener implements android.view.View.OnClickListener
{

	ExpenseNoOpListener(frmExpense frmexpense)
	{
		expense = frmexpense;
	}

	@Override
	public final void onClick(View view)
	{
	}

	final frmExpense expense;
}
