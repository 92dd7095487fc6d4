/*
 * Formats the date picked in StartDateClickListener's dialog as year-month-day text and writes it
 * into the report's start-date field, which QueryThread reads as the lower date bound.
 */
package dorvenia.BusinessMgr.Report;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;

/**日期修改事件*/
final class StartDateSetListener2 implements DatePickerDialog.OnDateSetListener {
	final StartDateClickListener dateClickListener0;

	StartDateSetListener2(StartDateClickListener clickListener) {
		this.dateClickListener0 = clickListener;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		StringBuilder dateSB = new StringBuilder();
		dateSB.append(year).append("-");
		// monthOfYear arrives zero-based, so 1 is added back. Month and day go through
		// CommonUtil.padLeftToTwo with "0", and the parts are joined with "-", the separator
		// StartDateClickListener splits on.
		dateSB.append(CommonUtil.padLeftToTwo(
				new StringBuilder(String.valueOf(monthOfYear + 1)).toString(),
				"0")).append("-");
		dateSB.append(CommonUtil.padLeftToTwo(new StringBuilder(
				String.valueOf(dayOfMonth)).toString(), "0"));
		this.dateClickListener0.report.startDateEdit.setText(dateSB.toString());
	}
}
