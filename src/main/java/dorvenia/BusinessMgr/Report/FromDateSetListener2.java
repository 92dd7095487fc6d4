/*
 * Receives the date chosen in the start-date picker and writes it back into the report's
 * start-date field as year-month-day text.
 */
package dorvenia.BusinessMgr.Report;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;

final class FromDateSetListener2 implements DatePickerDialog.OnDateSetListener {
	final FromDateClickListener2 owner;
	
	FromDateSetListener2(FromDateClickListener2 l) {
		owner = l;
	}

	@Override
	public final void onDateSet(DatePicker dp, int year, int month,	int day) {
    	// The month arrives zero-based, so one is added before padding; month index 2 and day 7
    	// become "03" and "07", each passed through CommonUtil.padLeftToTwo with "0".
    	owner.owner.startDateEdit.setText(new StringBuilder().append(year)
		    .append("-").append(CommonUtil.padLeftToTwo(new StringBuilder().append(month + 1).toString(), "0"))
		    .append("-").append(CommonUtil.padLeftToTwo(new StringBuilder().append(day).toString(), "0")).toString());
	}

}
