/*
 * Receives the date chosen in the end date dialog and writes it into the bill's end date field.
 */
package dorvenia.BusinessMgr.Report;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;

/**
 * 将用户选择的日期保存到对应的文本框中
 *
 */
final class EndDateSetListener2 implements DatePickerDialog.OnDateSetListener
{
    EndDateSetListener2(EndDatePickClickListener clickListener)
    {
        this.clickListener = clickListener;
    }
    final EndDatePickClickListener clickListener;
    public final void onDateSet(DatePicker view, int year,
            int monthOfYear, int dayOfMonth) {
        // Adds one to the zero-based month and pads month and day to two digits, so month index 11
        // and day 9 become "12" and "09", keeping the dashed format that PageLoader quotes into
        // its query.
        clickListener.bill.endDateEdit.setText(year + "-"
                + CommonUtil.padLeftToTwo((monthOfYear + 1) + "", "0") + "-"
                + CommonUtil.padLeftToTwo(dayOfMonth + "", "0"));
    }
}
