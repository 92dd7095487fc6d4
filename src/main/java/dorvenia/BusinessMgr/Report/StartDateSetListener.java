/*
 * Writes the date picked in the start-date dialog back into the return report's start-date field
 * as year-month-day text.
 */
package dorvenia.BusinessMgr.Report;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;

/**
 * 退货查询起始日期选择事件
 *
 */
final class StartDateSetListener implements DatePickerDialog.OnDateSetListener {
	private final StartDatePickerClickListener	startDateClickListener;
	StartDateSetListener(StartDatePickerClickListener lsn){
		this.startDateClickListener=lsn;
	}
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// The zero-based month gets 1 added, so index 2 becomes 3, before padLeftToTwo pads month
		// and day with "0".
		startDateClickListener.returnReport.startDateEdit.setText(String.valueOf(year)+"-"+CommonUtil.padLeftToTwo(String.valueOf(monthOfYear + 1),"0")+"-"+CommonUtil.padLeftToTwo(String.valueOf(dayOfMonth),"0"));
			
	}
}
