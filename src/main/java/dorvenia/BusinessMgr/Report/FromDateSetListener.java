/*
 * Writes the date picked in the from-date dialog back into the report's startDateEdit as
 * dash-separated year, month and day text. It reaches the report through the click listener that
 * opened the dialog.
 */
package dorvenia.BusinessMgr.Report;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;

final class FromDateSetListener implements DatePickerDialog.OnDateSetListener{
	
	final FromDateClickListener fromDateClickListener;
	FromDateSetListener(FromDateClickListener fromDateClickListener){
		this.fromDateClickListener = fromDateClickListener;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
		// Adds 1 to monthOfYear because the picker's month is zero-based: index 0 is written as
		// month 1. Month and day pass through CommonUtil.padLeftToTwo with "0", which keeps the
		// form that the click listener splits and the SQL date() calls read.
		fromDateClickListener.report.startDateEdit.setText(new StringBuilder(String.valueOf(year)).append("-").append(CommonUtil.padLeftToTwo(monthOfYear + 1+"","0"))
	    .append("-").append(CommonUtil.padLeftToTwo(dayOfMonth+"","0")).toString());
	}
}
