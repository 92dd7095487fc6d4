/*
 * Writes the date chosen in the dialog that QuoteDatePickListener opened into the order quote's
 * dtOrderDate field, as year-month-day text.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;

final class QuoteDateSetListener implements DatePickerDialog.OnDateSetListener
{
	final QuoteDatePickListener pickerListener;

	QuoteDateSetListener(QuoteDatePickListener quotedatepicklistener)
	{
		pickerListener = quotedatepicklistener;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int month, int day)
	{
		// month + 1 undoes the zero-based picker month. Month and day go through padLeftToTwo with
		// "0", so the text keeps the dash-separated form that QuoteDatePickListener splits next
		// time.
		pickerListener.quoteActivity.dtOrderDate.setText((new StringBuilder()).append(year).append("-").append(CommonUtil.padLeftToTwo((new StringBuilder()).append(month + 1).toString(), "0")).append("-").append(CommonUtil.padLeftToTwo((new StringBuilder()).append(day).toString(), "0")).toString());
	}
}
