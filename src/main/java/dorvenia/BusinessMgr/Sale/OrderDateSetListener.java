/*
 * Writes the picked date back to the form's orderDate as year-month-day, reaching the form through
 * the click listener that created it.
 */
package dorvenia.BusinessMgr.Sale;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;

final class OrderDateSetListener implements DatePickerDialog.OnDateSetListener {
	final OrderDateClickListener owner;

	OrderDateSetListener(OrderDateClickListener owner2) {
		owner = owner2;
	}

	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// The picker's months are zero-based, so monthOfYear 2 becomes "3" before padLeftToTwo
		// with "0" is applied to it and to the day.
		owner.sale.orderDate.setText(new StringBuilder(String.valueOf(year)).append("-").append(CommonUtil.padLeftToTwo(new StringBuilder(String.valueOf(monthOfYear + 1)).toString(), "0")).append("-").append(CommonUtil.padLeftToTwo(new StringBuilder(String.valueOf(dayOfMonth)).toString(), "0")).toString());
	}
}
