/*
 * Writes the time chosen in the picker that TimePickListener opened into the note form's reminder
 * time field, and turns the reminder on.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;

final class TimeSetListener implements TimePickerDialog.OnTimeSetListener
{
	final TimePickListener pickerListener;

	TimeSetListener(TimePickListener timepicklistener)
	{
		pickerListener = timepicklistener;
	}

	@Override
	public final void onTimeSet(TimePicker view, int hourOfDay, int minute)
	{
		// Seconds are fixed at ":00", which gives HH:mm:ss text; hour and minute go through
		// padLeftToTwo with "0".
		pickerListener.activity.remindTimeEdit.setText((new StringBuilder()).append(CommonUtil.padLeftToTwo((new StringBuilder()).append(hourOfDay).toString(), "0")).append(":").append(CommonUtil.padLeftToTwo((new StringBuilder()).append(minute).toString(), "0")).append(":00").toString());
		// As with choosing a date in DateSetListener, choosing a time checks yes and unchecks no.
		pickerListener.activity.yesRadio.setChecked(true);
		pickerListener.activity.noRadio.setChecked(false);
	}
}
