/*
 * Opens a date picker for the report's end date, starting from the date currently shown on the
 * clicked view. The chosen value goes to a ToDateSetListener.
 */
package dorvenia.BusinessMgr.Report;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.TextView;

final class ToDateClickListener implements View.OnClickListener {
	
	final frmSaleCollectReport report;
	
	ToDateClickListener(frmSaleCollectReport report){
		this.report = report;
	}

	@Override
	public final void onClick(View v) {
		TextView okButton = (TextView) v;
		// The view's text must hold three dash-separated numbers in year, month, day order, or
		// parsing fails. The month is made zero-based for DatePickerDialog, so a month of 12 opens
		// on index 11.
		String[] endDateValues = okButton.getText().toString().split("-");
		new DatePickerDialog(
				report, 
				new ToDateSetListener(this), 
				Integer.valueOf(endDateValues[0]),
				Integer.valueOf(endDateValues[1]) - 1,
				Integer.valueOf(endDateValues[2])
				).show();
	}
}
