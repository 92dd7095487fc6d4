/*
 * Opens a date picker preset to the date in the clicked text view; EndDateSetListener2 then stores
 * the choice in the bill's end date field.
 */
package dorvenia.BusinessMgr.Report;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.TextView;

/**
 * 弹出日期对话框
 *
 */
final class EndDatePickClickListener implements View.OnClickListener
{
    EndDatePickClickListener(frmSaleDetailBill bill)
    {
        this.bill = bill;
    }
    final frmSaleDetailBill bill;
    public final void onClick(View v) {
        TextView sender = (TextView) v;
        // Expects dashed year-month-day text; any other layout makes the parsing below throw.
        String[] orderDate = sender.getText().toString().split("-");
        // The month is lowered by one because the dialog counts months from zero.
        DatePickerDialog dlg = new DatePickerDialog(this.bill,
                new EndDateSetListener2(this),
                Integer.valueOf(orderDate[0]),
                Integer.valueOf(orderDate[1]) - 1,
                Integer.valueOf(orderDate[2]));
        dlg.show();
    }
}
