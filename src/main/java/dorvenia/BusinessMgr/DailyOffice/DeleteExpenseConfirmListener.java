package dorvenia.BusinessMgr.DailyOffice;

import android.content.DialogInterface;
import android.widget.Toast;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class DeleteExpenseConfirmListener implements DialogInterface.OnClickListener
{
	private final frmExpense activity;

	DeleteExpenseConfirmListener(frmExpense activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton)
	{
		// Deletes the order header, then all detail lines by fid, before the form is reset for a new order.
		DbUtil.deleteById("t_expense_account", this.activity.orderId);
		DbUtil.deleteByFid("t_expense_accounts", this.activity.orderId);

		Toast.makeText(this.activity, "删除成功！", Toast.LENGTH_LONG).show();

		this.activity.updated=true;
	 	this.activity.newOrder();
	}
}
