/*
 * Receives the date picked in the dialog that DatePickListener opened, writes it into the note
 * form's reminder date field, and switches the reminder radio pair to yes.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;

final class DateSetListener implements DatePickerDialog.OnDateSetListener
{
	final DatePickListener pickerListener;

	DateSetListener(DatePickListener datepicklistener)
	{
		pickerListener = datepicklistener;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int month, int day)
	{
		// month + 1 turns the zero-based picker month back into the month number that
		// DatePickListener parses; month and day are passed through padLeftToTwo with "0", and the
		// year is written as is.
		pickerListener.activity.remindDateEdit.setText((new StringBuilder()).append(year).append("-").append(CommonUtil.padLeftToTwo((new StringBuilder()).append(month + 1).toString(), "0")).append("-").append(CommonUtil.padLeftToTwo((new StringBuilder()).append(day).toString(), "0")).toString());
		// Setting a date also turns the reminder on: yes is checked and no is unchecked
		// explicitly.
		pickerListener.activity.yesRadio.setChecked(true);
		pickerListener.activity.noRadio.setChecked(false);
	}
}
