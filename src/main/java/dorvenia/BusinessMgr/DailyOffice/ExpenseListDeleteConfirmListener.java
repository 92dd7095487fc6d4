/*
 * Dialog button handler that deletes one expense record together with its lines, then reloads
 * frmExpenseList.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.content.DialogInterface;
import android.widget.Toast;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class ExpenseListDeleteConfirmListener implements DialogInterface.OnClickListener
{

	ExpenseListDeleteConfirmListener(frmExpenseList frmexpenselist, int i)
	{
		list = frmexpenselist;
		// Id fixed when the dialog is built and used for both deletes.
		recordId = i;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i)
	{
		// The t_expense_account row goes by id, then the t_expense_accounts rows by fid; the toast
		// shows whatever either call returns.
		DbUtil.deleteById("t_expense_account", recordId);
		DbUtil.deleteByFid("t_expense_accounts", recordId);
		Toast.makeText(list, "删除成功！", Toast.LENGTH_LONG).show();
		list.loadList();
	}

	final frmExpenseList list;
	private final int recordId;
}
