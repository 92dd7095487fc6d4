/*
 * Dialog button handler that saves the expense line shown in frmExpenses to t_expense_accounts,
 * inserting it the first time and updating it on later saves.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.Toast;

import java.util.Hashtable;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class ExpensesSaveConfirmListener implements DialogInterface.OnClickListener
{

	ExpensesSaveConfirmListener(frmExpenses frmexpenses)
	{
		expenses = frmexpenses;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i)
	{
		// Values are the trimmed form texts, and fid links the line to its parent order through
		// parentId.
		Hashtable hashtable = new Hashtable();
		hashtable.put("fid", expenses.parentId);
		hashtable.put("customerId", expenses.customerIdLabel.getText().toString().trim());
		hashtable.put("expenseClass", expenses.expenseClassEdit.getText().toString().trim());
		hashtable.put("sumTotal", expenses.sumTotalEdit.getText().toString().trim());
		hashtable.put("note", expenses.noteEdit.getText().toString().trim());
		// An expenseId of -1 marks a line not yet stored. A positive id from insert is kept so the
		// next save updates rather than inserting again; a result of 0 or below counts as failure
		// and leaves expenseId at -1.
		if(expenses.expenseId == -1)
		{
			int j = DbUtil.insert(expenses.app, "t_expense_accounts", hashtable);
			if(j > 0)
			{
				expenses.expenseId = j;
				expenses.modified = true;
				// The save button is enabled and turned black only after a successful first
				// insert.
				expenses.saveButton.setEnabled(true);
				expenses.saveButton.setTextColor(Color.BLACK);
				Toast.makeText(expenses, "保存成功！", Toast.LENGTH_LONG).show();
			} else
			{
				Toast.makeText(expenses, "保存失败！", Toast.LENGTH_LONG).show();
			}
		} else
		{
			// The result of updateById is not read, so this path always reports success.
			DbUtil.updateById("t_expense_accounts", expenses.expenseId, hashtable);
			expenses.modified = true;
			Toast.makeText(expenses, "保存成功！", Toast.LENGTH_LONG).show();
		}
	}

	final frmExpenses expenses;
}
