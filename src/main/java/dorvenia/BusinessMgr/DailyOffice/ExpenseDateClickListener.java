/*
 * Opens a date picker seeded from the tapped date text, and ExpenseDateSetListener writes the
 * choice back.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.TextView;

final class ExpenseDateClickListener implements View.OnClickListener
{
	final frmExpense activity;

	ExpenseDateClickListener(frmExpense activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View source)
	{
		String dateStr=((TextView)source).getText().toString();
		// The text must split on "-" into at least three numeric parts, or parsing throws. Parts
		// 07 and 09 after the year open the picker on month index 6, day 9.
		String[] date=dateStr.split("-");

		// 初始化日期对话框 DatePickerDialog
		new DatePickerDialog(this.activity,new ExpenseDateSetListener(this),
					Integer.valueOf(date[0]).intValue(),
					Integer.valueOf(date[1]).intValue()-1,
				    Integer.valueOf(date[2]).intValue()).show();
	}

}
