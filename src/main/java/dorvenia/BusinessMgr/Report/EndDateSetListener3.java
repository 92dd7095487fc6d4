/*
 * Formats the date picked in EndDateClickListener's dialog as year-month-day text and writes it
 * into the report's end-date field, where QueryThread reads it as the upper date bound.
 */
package dorvenia.BusinessMgr.Report;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;

/**结束日期（修改事件）*/
final class EndDateSetListener3 implements DatePickerDialog.OnDateSetListener {
	final EndDateClickListener dateClickListener1;

	EndDateSetListener3(EndDateClickListener clickListener) {
		this.dateClickListener1 = clickListener;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		StringBuilder dateSB = new StringBuilder();
		dateSB.append(year).append("-");
		// monthOfYear arrives zero-based, so 1 is added back. Month and day go through
		// CommonUtil.padLeftToTwo with "0", and the parts are joined with "-", the separator the
		// click listeners split on.
		dateSB.append(CommonUtil.padLeftToTwo(
				new StringBuilder(String.valueOf(monthOfYear + 1)).toString(),
				"0")).append("-");
		dateSB.append(CommonUtil.padLeftToTwo(new StringBuilder(
				String.valueOf(dayOfMonth)).toString(), "0"));
		this.dateClickListener1.report.endDateEdit.setText(dateSB.toString());
	}
}
