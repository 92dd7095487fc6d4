/*
 * Opens a date picker preset to the date shown in the clicked text field and passes the chosen
 * date to a DateSetListener tied to the same report.
 */
package dorvenia.BusinessMgr.Report;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.TextView;

final class DateFieldClickListener implements View.OnClickListener
{
	final frmCustomerCollectReport report;

	DateFieldClickListener(frmCustomerCollectReport report)
	{
		this.report = report;
	}

	@Override
	public final void onClick(View v)
	{
		final TextView dateField = (TextView) v;
		String szDate = dateField.getText().toString();
		String[] arr = szDate.split("-");
		// Expects the text as three dash-separated numbers, year first; the month is lowered by
		// one because the dialog counts months from zero, and fewer parts or non-numeric text
		// throw.
		DatePickerDialog picker = new DatePickerDialog(report,
				new DateSetListener(this),
				java.lang.Integer.valueOf(arr[0]),
				java.lang.Integer.valueOf(arr[1]) - 1,
				java.lang.Integer.valueOf(arr[2]));
		picker.show();
	}
}
