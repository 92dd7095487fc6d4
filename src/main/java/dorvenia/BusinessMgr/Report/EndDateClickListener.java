/*
 * Opens a date picker for the report's end date. It starts from the clicked text view's current
 * value and hands the chosen date to EndDateSetListener3.
 */
package dorvenia.BusinessMgr.Report;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.TextView;

/**
 * 结束日期单击监听器
 */
final class EndDateClickListener implements View.OnClickListener {
	final frmSaleUserCollectReport report;

	EndDateClickListener(frmSaleUserCollectReport report) {
		this.report = report;
	}

	@Override
	public final void onClick(View view) {
		String strdate = ((TextView) view).getText().toString();
		// The text must be three numeric parts joined by "-", in year-month-day order, or the
		// indexing and Integer.valueOf calls throw. DatePickerDialog months are zero-based, so a
		// month part of "03" is passed as 2; the day is passed unchanged.
		String arrdate[] = strdate.split("-");
		DatePickerDialog dlg = new DatePickerDialog(this.report,
				new EndDateSetListener3(this), Integer.valueOf(arrdate[0])
						.intValue(), Integer.valueOf(arrdate[1]).intValue() - 1,
				Integer.valueOf(arrdate[2]).intValue() - 0);
		dlg.show();
	}
}
