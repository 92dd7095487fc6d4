package dorvenia.BusinessMgr.DailyOffice;

import android.content.DialogInterface;
import android.widget.Toast;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

/**
 * Dialog button handler that calls DbUtil.isOffline (result unused) and then shows a long toast on frmExpense.
 */
final class ExpenseDownloadFailListener implements DialogInterface.OnClickListener
{

	ExpenseDownloadFailListener(frmExpense frmexpense)
	{
		expense = frmexpense;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i)
	{
		DbUtil.isOffline();
		Toast.makeText(expense, "\u4e0b\u8f7d\u5931\u8d25\uff01", Toast.LENGTH_LONG).show();
	}

	final frmExpense expense;
}
