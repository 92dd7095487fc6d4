/*
 * Opens a date picker seeded from the clicked view's date text; GatheringDateSetListener then
 * writes the chosen date into the order date input.
 */
package dorvenia.BusinessMgr.Sale;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.TextView;

final class GatheringDatePickListener
	implements View.OnClickListener
{
	final frmGathering activity;

	GatheringDatePickListener(frmGathering gathering)
	{
		this.activity = gathering;
	}

	public final void onClick(View view)
	{
		// The view shows the date as yyyy-MM-dd
		String[] dateParts = ((TextView)view).getText().toString().split("-");
		// The month is lowered by one because DatePickerDialog counts months from 0, so a month
		// part of 03 is passed as 2.
		new DatePickerDialog(this.activity, new GatheringDateSetListener(this), Integer.valueOf(dateParts[0]).intValue(), -1 + Integer.valueOf(dateParts[1]).intValue(), Integer.valueOf(dateParts[2]).intValue()).show();
	}
}
