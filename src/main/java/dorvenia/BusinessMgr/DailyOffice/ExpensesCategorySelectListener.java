/*
 * Click handler that opens frmParameterList to pick a parameter for frmExpenses, marking the
 * current category text as selected.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmParameterList;

final class ExpensesCategorySelectListener implements android.view.View.OnClickListener
{

	ExpensesCategorySelectListener(frmExpenses frmexpenses)
	{
		expenses = frmexpenses;
	}

	@Override
	public final void onClick(View view)
	{
		Intent intent = new Intent();
		intent.setClass(expenses, frmParameterList.class);
		intent.putExtra("parameterType", "\u8D39\u7528\u7C7B\u522B");
		// getText() is put as a CharSequence, not a trimmed String as in the other pickers;
		// request code 2 returns the choice to onActivityResult.
		intent.putExtra("selectParameter", expenses.expenseClassEdit.getText());
		expenses.startActivityForResult(intent, 2);
	}

	final frmExpenses expenses;
}
