/*
 * Opens a 24-hour time picker seeded from the clicked text view's colon-separated hour and minute,
 * and passes the chosen time to TimeSetListener for the reminder time field.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

final class TimePickListener implements View.OnClickListener {
	final frmNotandum activity;

	TimePickListener(frmNotandum notandum) {
		activity = notandum;
	}

	@Override
	public final void onClick(View v) {
		Calendar mycalendar = Calendar.getInstance();
		mycalendar.setTimeInMillis(System.currentTimeMillis());
		// Only the first two parts are read, so "08:30:00" opens the picker at 8:30; text with
		// fewer than two numeric parts throws.
		String[] s = ((TextView) v).getText().toString().split(":");
		int hour = Integer.valueOf(s[0]);
		int minute = Integer.valueOf(s[1]);
		TimePickerDialog timeWindow = new TimePickerDialog(activity, new TimeSetListener(this),
				hour, minute, true);
		timeWindow.show();
	}
}
