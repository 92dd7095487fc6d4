package dorvenia.BusinessMgr.DailyOffice;

import android.content.DialogInterface;
import android.widget.Toast;

import java.util.Hashtable;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;

/**
 * Dialog button handler for submitting the order shown in frmExpense. Either path calls
 * DbUtil.isUpgradeNeeded (result unused) and shows the submit-failed toast; only when
 * getPriceVisible is false is the row first rewritten from the form.
 */
final class ExpenseSubmitListener implements DialogInterface.OnClickListener
{

	ExpenseSubmitListener(frmExpense frmexpense)
	{
		expense = frmexpense;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int j)
	{
		// When getPriceVisible is true, the t_expense_account row is not rewritten before
		// DbUtil.isUpgradeNeeded is called.
		if(expense.publicVariable.getPriceVisible())
		{
			DbUtil.isUpgradeNeeded();
			Toast.makeText(expense, "\u63d0\u4ea4\u5931\u8d25\uff01", Toast.LENGTH_LONG).show();
		} else
		{
			// Hashtable rejects null keys and values, so every value stored here must be non-null.
			// Form text is trimmed before it is stored.
			Hashtable hashtable = new Hashtable();
			hashtable.put("orderDate", expense.orderDate.getText().toString().trim());
			hashtable.put("expenseUser", expense.expenseUser.getText().toString().trim());
			hashtable.put("expenseUserId", expense.expenseUserId.getText().toString().trim());
			hashtable.put("auditUser", expense.auditUser.getText().toString().trim());
			hashtable.put("auditUserId", expense.auditUserId.getText().toString().trim());
			hashtable.put("note", expense.note.getText().toString().trim());
			hashtable.put("lastModifyUser", expense.publicVariable.getSureName());
			hashtable.put("lastModifyDate", CommonUtil.getCurrentDateTime());
			hashtable.put("isEnabled", Integer.valueOf(0));
			hashtable.put("sumTotal", expense.sumTotal.getText().toString().trim());
			// The row is updated by orderId before DbUtil.isUpgradeNeeded is called.
			DbUtil.updateById("t_expense_account", expense.orderId, hashtable);
			DbUtil.isUpgradeNeeded();
			Toast.makeText(expense, "\u63d0\u4ea4\u5931\u8d25\uff01", Toast.LENGTH_LONG).show();
		}
	}

	final frmExpense expense;
}
