/*
 * Writes the date picked in the start date dialog into the bill's start date field as dashed
 * year-month-day text.
 */
package dorvenia.BusinessMgr.Report;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;

/**
 * 将用户选择的日期设置在对应的日期文本框中
 *
 */
final class BeginDateSetListener implements DatePickerDialog.OnDateSetListener
{
    BeginDateSetListener(BeginDatePickClickListener clickListener)
    {
        this.clickListener = clickListener;
    }
    final BeginDatePickClickListener clickListener;
    public final void onDateSet(DatePicker view, int year,
            int monthOfYear, int dayOfMonth) {
        // Adds one to the zero-based month and pads month and day to two digits with "0", so month
        // index 2 and day 5 give "03" and "05", the format the click listener parses.
        clickListener.bill.startDateEdit.setText(year + "-"
                + CommonUtil.padLeftToTwo((monthOfYear + 1) + "", "0") + "-"
                + CommonUtil.padLeftToTwo(dayOfMonth + "", "0"));
    }
}
