/*
 * Button handler on the expense form that forwards the click to confirmExit.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

final class ExpenseActionClickListener implements View.OnClickListener
{
	private final frmExpense activity;

	ExpenseActionClickListener(frmExpense activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
    {
       this.activity.confirmExit();
    }

}
