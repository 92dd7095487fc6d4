/*
 * Shows a date picker that starts at the date in the clicked text view; the chosen date is written
 * to the order's order date field.
 */
package dorvenia.BusinessMgr.Stock;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.TextView;

final class StartDatePickerClickListener implements
		android.view.View.OnClickListener {
	final frmOrderStock orderStock;
	StartDatePickerClickListener(frmOrderStock frmorderstock) {
		orderStock = frmorderstock;
	}
	public final void onClick(View v) {
		String date = ((TextView)v).getText().toString();
		String[] strDate = date.split("-");
		// The text must split on "-" into three numbers, or parsing throws; the month is made
		// zero-based, so a month part of 3 opens at index 2.
		new DatePickerDialog(orderStock, new StartDateSetListener(this), Integer.valueOf(strDate[0]), Integer.valueOf(strDate[1]) - 1, Integer.valueOf(strDate[2])).show();
	}
}
