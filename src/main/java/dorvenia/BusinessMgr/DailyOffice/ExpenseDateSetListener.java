/*
 * Writes the date picked in the dialog back into the expense form's orderDate as year-month-day,
 * the same shape that ExpenseDateClickListener splits on "-".
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;

final class ExpenseDateSetListener implements DatePickerDialog.OnDateSetListener
{
	private final ExpenseDateClickListener owner;

	ExpenseDateSetListener(ExpenseDateClickListener owner)
	{
		this.owner = owner;
	}

	/**
	 * Month index 6 and day 9 reach padLeftToTwo as "7" and "9", each with the pad text "0".
	 */
	@Override
	public final void onDateSet(DatePicker datePicker, int year, int month, int day)
	{
	    // 注意：此时传回的month是0-11月,所以这里要+1才能正确显示
		owner.activity.orderDate.setText(year+ "-"+
		   CommonUtil.padLeftToTwo((month + 1) + "", "0")+ "-"+
		   CommonUtil.padLeftToTwo(day + "", "0"));
	}
}
