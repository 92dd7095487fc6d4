/*
 * Writes the date chosen in the picker into the order date input as year-month-day, in the shape
 * GatheringDatePickListener splits on "-". It adds one to the zero-based month, and month and day
 * go through padLeftToTwo with "0".
 */
package dorvenia.BusinessMgr.Sale;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;

final class GatheringDateSetListener
	implements DatePickerDialog.OnDateSetListener
{
	final GatheringDatePickListener pickListener;

	GatheringDateSetListener(GatheringDatePickListener pickListener)
	{
		this.pickListener = pickListener;
	}

	public final void onDateSet(DatePicker picker, int year, int month, int day)
	{
		this.pickListener.activity.orderDateInput.setText(new StringBuilder(String.valueOf(year)).append("-").append(CommonUtil.padLeftToTwo(new StringBuilder(String.valueOf(1 + month)).toString(), "0")).append("-").append(CommonUtil.padLeftToTwo(new StringBuilder(String.valueOf(day)).toString(), "0")).toString());
	}
}
