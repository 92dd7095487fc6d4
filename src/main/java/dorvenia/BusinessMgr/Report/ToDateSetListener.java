/*
 * Writes the date picked in the to-date dialog back into the report's endDateEdit as
 * dash-separated year, month and day text. It reaches the report through the click listener that
 * opened the dialog.
 */
package dorvenia.BusinessMgr.Report;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;

final class ToDateSetListener implements DatePickerDialog.OnDateSetListener{
	
	final ToDateClickListener toDateClickListener;
	
	ToDateSetListener(ToDateClickListener toDateClickListener){
		this.toDateClickListener = toDateClickListener;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
		// Adds 1 to monthOfYear to restore the one-based month, so index 11 is written as month
		// 12. Month and day then pass through CommonUtil.padLeftToTwo with "0" before joining.
		toDateClickListener.report.endDateEdit.setText(new StringBuilder(String.valueOf(year)).append("-").append(CommonUtil.padLeftToTwo(monthOfYear + 1+"","0"))
	    .append("-").append(CommonUtil.padLeftToTwo(dayOfMonth+"","0")).toString());
	}
}
