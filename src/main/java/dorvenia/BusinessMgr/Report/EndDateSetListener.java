/*
 * Writes the date picked in the end-date dialog back into the return report's end-date field as
 * year-month-day text.
 */
package dorvenia.BusinessMgr.Report;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;

/**
 * 退货查询截止日期选择事件
 *
 */
final class EndDateSetListener implements DatePickerDialog.OnDateSetListener {
	private final EndDatePickerClickListener	endDateClickListener;
	EndDateSetListener(EndDatePickerClickListener lsn){
		this.endDateClickListener=lsn;
	}
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// The zero-based month gets 1 added, so index 2 becomes 3, before padLeftToTwo pads month
		// and day with "0".
		endDateClickListener.returnReport.endDateEdit.setText(String.valueOf(year)+"-"+CommonUtil.padLeftToTwo(String.valueOf(monthOfYear + 1),"0")+"-"+CommonUtil.padLeftToTwo(String.valueOf(dayOfMonth),"0"));
			
	}
}
