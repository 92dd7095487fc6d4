/*
 * Click handler that opens frmSelectNumber to edit the amount in frmExpenses, starting from the
 * current trimmed text.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmSelectNumber;

final class ExpensesAmountSelectListener implements android.view.View.OnClickListener
{

	ExpensesAmountSelectListener(frmExpenses frmexpenses)
	{
		expenses = frmexpenses;
	}

	@Override
	public final void onClick(View view)
	{
		Intent intent = new Intent();
		intent.setClass(expenses, frmSelectNumber.class);
		intent.putExtra("title", "\u8D39\u7528\u91D1\u989D");
		intent.putExtra("inputNumber", expenses.sumTotalEdit.getText().toString().trim());
		// isFloat 1 and isPhoneCode 0 are sent as ints; request code 3 brings the chosen number
		// back to frmExpenses.onActivityResult.
		intent.putExtra("isFloat", 1);
		intent.putExtra("isPhoneCode", 0);
		expenses.startActivityForResult(intent, 3);
	}

	final frmExpenses expenses;
}
