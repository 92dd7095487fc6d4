/*
 * Receives the date picked in the end-date dialog and writes it to the owner's end date field,
 * reaching the owner through the click listener that opened the dialog.
 */
package dorvenia.BusinessMgr.Report;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;

final class EndDateSetListener4 implements DatePickerDialog.OnDateSetListener {
	final EndDateClickListener2 clickListener;
	EndDateSetListener4(EndDateClickListener2 endDateClickListener2) {
		clickListener=endDateClickListener2;
	}

	@Override
	public final void onDateSet(DatePicker picker, int year, int monthOfYear, int dayOfMonth) {
		// The zero-based month is shifted back and month and day are padded to two digits, so
		// month index 0 with day 7 gives -01-07 after the year.
		clickListener.owner.endDateEdit.setText(year + "-"+ CommonUtil.padLeftToTwo((monthOfYear + 1) + "", "0")+ "-"
				+ CommonUtil.padLeftToTwo(dayOfMonth + "", "0"));
	
	}
	
}
