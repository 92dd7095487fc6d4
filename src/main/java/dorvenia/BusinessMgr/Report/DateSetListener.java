/*
 * Writes the date chosen in the picker back into the report's start date field as year-month-day
 * text.
 */
package dorvenia.BusinessMgr.Report;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;

final class DateSetListener implements DatePickerDialog.OnDateSetListener
{
	final DateFieldClickListener listener;

	DateSetListener(DateFieldClickListener listener)
	{
		this.listener = listener;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth)
	{
		// The month comes in zero-based, so index 0 becomes 1, and month and day are each padded
		// with "0".
		listener.report.startDateEdit.setText(year + "-"
				+ CommonUtil.padLeftToTwo((monthOfYear + 1) + "", "0") + "-"
				+ CommonUtil.padLeftToTwo(dayOfMonth + "", "0"));
	}
}
