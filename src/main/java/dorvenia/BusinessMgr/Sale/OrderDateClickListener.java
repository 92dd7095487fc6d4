/*
 * Opens a date picker seeded from the clicked view's text. The text must split on "-" into year,
 * month and day numbers, and the month is lowered by one for the picker's zero-based months.
 */
package dorvenia.BusinessMgr.Sale;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.TextView;

final class OrderDateClickListener implements View.OnClickListener {
	final frmCarSale sale;

	OrderDateClickListener(frmCarSale sale2) {
		sale = sale2;
	}

	public final void onClick(View v) {
		String[] date = ((TextView) v).getText().toString().split("-");
		new DatePickerDialog(sale, new OrderDateSetListener(this),
		 Integer.valueOf(date[0]).intValue(), Integer.valueOf(date[1]).intValue() - 1, Integer.valueOf(date[2]).intValue()).show();
	}
}
