/*
 * Opens a date picker seeded from the clicked text view's date. ProductEndDateSetListener then
 * writes the chosen date into the report's end-date field.
 */
package dorvenia.BusinessMgr.Report;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.TextView;

final class ProductEndDateClickListener implements View.OnClickListener {
    final frmProductCollectReport report;

    ProductEndDateClickListener(frmProductCollectReport report) {
        this.report = report;
    }

    @Override
    public final void onClick(View v) {
        String queryDate = ((TextView) v).getText().toString();
        String[] dateParts = queryDate.split("-");
        // The text must be year-month-day joined by hyphens. For example, 2020-03-05 opens at
        // month index 2, because the picker counts months from zero; fewer than three parts or
        // non-digits throw.
        new DatePickerDialog(this.report, new ProductEndDateSetListener(this), Integer.valueOf(dateParts[0]).intValue(), Integer.valueOf(dateParts[1]).intValue() - 1, Integer.valueOf(dateParts[2]).intValue()).show();
    }
}
