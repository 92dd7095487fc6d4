/*
 * Receives the date chosen in the start-date picker and writes it into the activity's startDate
 * view. It keeps the dash-separated shape that StartDateClickListener3 parses on the next tap.
 */
package dorvenia.BusinessMgr.Report;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;

final class StartDateSetListener4 implements
		DatePickerDialog.OnDateSetListener {

	final StartDateClickListener3 clickListener;

	StartDateSetListener4(StartDateClickListener3 startdateclicklistener3) {
		super();
		clickListener = startdateclicklistener3;
	}

	@Override
	public final void onDateSet(DatePicker datepicker, int i, int j, int k) {
		// One is added to the zero-based month (index 0 becomes 1), then month and day are passed
		// to CommonUtil.padLeftToTwo with "0".
		clickListener.activity.startDate.setText((new StringBuilder(String.valueOf(i)))
				.append("-")
				.append(CommonUtil.padLeftToTwo(
						(new StringBuilder(String.valueOf(j + 1))).toString(),
						"0"))
				.append("-")
				.append(CommonUtil.padLeftToTwo(
						(new StringBuilder(String.valueOf(k))).toString(), "0"))
				.toString());
	}
}
