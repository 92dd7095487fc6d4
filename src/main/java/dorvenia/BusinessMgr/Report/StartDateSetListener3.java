/*
 * Receives the date picked in the start-date dialog and writes it to the owner's start date field,
 * reaching the owner through the click listener that opened the dialog.
 */
package dorvenia.BusinessMgr.Report;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;

final class StartDateSetListener3 implements DatePickerDialog.OnDateSetListener {
	final StartDateClickListener2 clickListener;
	StartDateSetListener3(StartDateClickListener2 startDateClickListener2) {
		clickListener=startDateClickListener2;
	}

	@Override
	public final void onDateSet(DatePicker picker, int year, int monthOfYear, int dayOfMonth) {
		// The zero-based month is shifted back and month and day are padded to two digits, so
		// month index 8 with day 3 gives -09-03 after the year.
		clickListener.owner.startDateEdit.setText(year + "-"+ CommonUtil.padLeftToTwo((monthOfYear + 1) + "", "0")+ "-"
				+ CommonUtil.padLeftToTwo(dayOfMonth + "", "0"));
	
	}
	}
