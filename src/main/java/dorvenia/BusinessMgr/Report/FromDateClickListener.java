/*
 * Opens a date picker for the report's start date, starting from the date currently shown on the
 * clicked view. The chosen value goes to a FromDateSetListener.
 */
package dorvenia.BusinessMgr.Report;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.TextView;

final class FromDateClickListener implements View.OnClickListener {
	
	final frmSaleCollectReport report;
	
	FromDateClickListener(frmSaleCollectReport report){
		this.report = report;
	}

	@Override
	public final void onClick(View v) {
		TextView okButton = (TextView) v;
		// The view's text must hold three dash-separated numbers in year, month, day order, or
		// parsing fails. The month is made zero-based for DatePickerDialog, so a month of 03 opens
		// on index 2.
		String[] startDateValues = okButton.getText().toString().split("-");
		new DatePickerDialog(
				report, 
				new FromDateSetListener(this), 
				Integer.valueOf(startDateValues[0]),
				Integer.valueOf(startDateValues[1]) - 1,
				Integer.valueOf(startDateValues[2])
				).show();
	}
}
