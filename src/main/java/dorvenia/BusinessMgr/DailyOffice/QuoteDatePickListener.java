/*
 * Opens a date picker seeded from the clicked text view's dash-separated date. The chosen date
 * goes to QuoteDateSetListener, which writes it into the order date field.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.TextView;

final class QuoteDatePickListener implements android.view.View.OnClickListener {
	final frmOrderQuote quoteActivity;

	QuoteDatePickListener(frmOrderQuote frmorderquote) {
		quoteActivity = frmorderquote;
	}

	@Override
	public final void onClick(View v) {
		String[] s = ((TextView) v).getText().toString().split("-");
		int year = Integer.valueOf(s[0]);
		// The month part is reduced by one because DatePickerDialog counts months from zero; text
		// with fewer than three parts throws.
		int month = Integer.valueOf(s[1]) - 1;
		int day = Integer.valueOf(s[2]);
		DatePickerDialog dateWindow = null;
		dateWindow = new DatePickerDialog(quoteActivity, new QuoteDateSetListener(this),
				year, month, day);
		dateWindow.show();
	}
}
