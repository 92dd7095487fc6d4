/*
 * Takes the date chosen in the picker opened by ProductEndDateClickListener and writes it into the
 * report's endDateEdit as a hyphenated year-month-day string.
 */
package dorvenia.BusinessMgr.Report;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;

final class ProductEndDateSetListener implements DatePickerDialog.OnDateSetListener {
    final ProductEndDateClickListener clickListener;

    ProductEndDateSetListener(ProductEndDateClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, so 1 is added: index 2 becomes 3 before
        // CommonUtil.padLeftToTwo, with "0", is applied to the month and the day.
        this.clickListener.report.endDateEdit.setText(new StringBuilder(String.valueOf(year)).append("-").append(CommonUtil.padLeftToTwo(new StringBuilder(String.valueOf(monthOfYear + 1)).toString(), "0")).append("-").append(CommonUtil.padLeftToTwo(new StringBuilder(String.valueOf(dayOfMonth)).toString(), "0")).toString());
    }
}
