/*
 * Takes the date chosen in the end-date picker and writes it into the order's paymentDateInput as
 * year-month-day text.
 */
package dorvenia.BusinessMgr.Stock;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;

final class EndDateSetListener implements
		DatePickerDialog.OnDateSetListener {
	final EndDatePickerClickListener endDatePicker;
	EndDateSetListener(EndDatePickerClickListener enddatepickerclicklistener) {
		endDatePicker = enddatepickerclicklistener;
	}
	public final void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// monthOfYear is zero-based, so 0 becomes "1" and is padded with "0" to "01"; day 7
		// becomes "07", matching the format the picker click splits.
		endDatePicker.orderStock.paymentDateInput.setText(year + "-"
				+ CommonUtil.padLeftToTwo(String.valueOf(monthOfYear+1), "0") + "-"
				+ CommonUtil.padLeftToTwo(String.valueOf(dayOfMonth), "0"));
	}// onDateSet
}
