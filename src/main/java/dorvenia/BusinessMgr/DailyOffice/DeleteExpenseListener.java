/*
 * Removes one expense detail line from t_expense_accounts by the id given at construction, then
 * reloads the lines.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.content.DialogInterface;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class DeleteExpenseListener implements DialogInterface.OnClickListener
{
	private final frmExpense activity;
	private final int recordId;

	DeleteExpenseListener(frmExpense activity,int recordId)
	{
		this.activity = activity;
		this.recordId = recordId;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton)
	{
		String sql="delete from t_expense_accounts where id="+recordId;
		DbUtil.execute(sql,null);

		// The sum and the order are flagged as changed before the lines are reloaded.
		this.activity.sumChanged=true;
	    this.activity.updated=true;
	    activity.loadExpenses();
	}

}
