/*
 * Takes the date chosen in the start-date picker and writes it into the order's orderDateInput as
 * year-month-day text.
 */
package dorvenia.BusinessMgr.Stock;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;

final class StartDateSetListener implements
		DatePickerDialog.OnDateSetListener {
	final StartDatePickerClickListener startDatePicker;
	StartDateSetListener(
			StartDatePickerClickListener startdatepickerclicklistener) {
		startDatePicker = startdatepickerclicklistener;
	}
	public final void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {

		// monthOfYear is zero-based, so 11 becomes "12"; a day of 5 is padded with "0" to "05",
		// matching the format the picker click splits.
		startDatePicker.orderStock.orderDateInput.setText(year + "-"
				+ CommonUtil.padLeftToTwo(String.valueOf(monthOfYear+1), "0") + "-"
				+ CommonUtil.padLeftToTwo(String.valueOf(dayOfMonth), "0"));
	}// onDateSet
}
