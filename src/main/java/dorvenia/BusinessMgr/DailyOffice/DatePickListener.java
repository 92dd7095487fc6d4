/*
 * Opens a date picker seeded from the clicked text view's dash-separated date. The chosen date
 * goes to a DateSetListener, which writes it back into the note form.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.TextView;

final class DatePickListener implements View.OnClickListener {
	final frmNotandum activity;

	DatePickListener(frmNotandum notandum) {
		activity = notandum;
	}

	@Override
	public final void onClick(View v) {
		// The text needs at least three dash-separated numeric parts; other text makes the array
		// index or the number parse throw.
		String[] s = ((TextView) v).getText().toString().split("-");
		int year = Integer.valueOf(s[0]);
		// DatePickerDialog counts months from zero, so a month part of 03 opens the picker at
		// index 2.
		int month = Integer.valueOf(s[1]) - 1;
		int day = Integer.valueOf(s[2]);
		DatePickerDialog dateWindow = null;
		dateWindow = new DatePickerDialog(activity, new DateSetListener(this), year, month,
				day);
		dateWindow.show();
	}
}
