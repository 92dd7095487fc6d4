package dorvenia.BusinessMgr.DailyOffice;

import android.content.DialogInterface;
import android.widget.Toast;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class ExpensesDeleteConfirmListener implements DialogInterface.OnClickListener
{

	ExpensesDeleteConfirmListener(frmExpenses frmexpenses)
	{
		expenses = frmexpenses;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i)
	{
		// Deletes the current detail row by expenseId, marks the form modified, then clears the
		// form for a new entry.
		DbUtil.deleteById("t_expense_accounts", expenses.expenseId);
		Toast.makeText(expenses, "删除成功！", Toast.LENGTH_LONG).show();
		expenses.modified = true;
		frmExpenses.clearForm(expenses);
	}

	final frmExpenses expenses;
}
