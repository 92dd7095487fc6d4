/*
 * Opens a date picker preset to the date shown in the clicked text view; BeginDateSetListener then
 * writes the chosen date into the bill's start date field.
 */
package dorvenia.BusinessMgr.Report;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.TextView;

/**
 * 弹出日期选择对话框
 *
 */
final class BeginDatePickClickListener implements View.OnClickListener
{
    BeginDatePickClickListener(frmSaleDetailBill bill)
    {
        this.bill = bill;
    }
    final frmSaleDetailBill bill;
    public final void onClick(View v) {
        TextView sender = (TextView) v;
        // The text must read year-month-day separated by dashes, or the parsing below throws.
        String[] orderDate = sender.getText().toString().split("-");
        // DatePickerDialog counts months from zero, so the shown month is lowered by one here and
        // raised again when the date is set.
        DatePickerDialog dlg = new DatePickerDialog(this.bill,
                new BeginDateSetListener(this),
                Integer.valueOf(orderDate[0]),
                Integer.valueOf(orderDate[1]) - 1,
                Integer.valueOf(orderDate[2]));
        dlg.show();
    }
}
