/*
 * Writes the date picked in the order-date dialog back into the order-date field of the owning
 * activity, formatted as year-month-day.
 */
package dorvenia.BusinessMgr.Stock;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;

final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    final OrderPaymentDateClickListener owner;

    DateSetListener(final OrderPaymentDateClickListener orderpaymentdateclicklistener) {
        owner = orderpaymentdateclicklistener;
    }

    public final void onDateSet(final DatePicker view, final int year,
                                final int monthOfYear, final int dayOfMonth) {
        // DatePicker months are zero-based, hence the +1. Month and day are left-padded with 0 to
        // two digits, so year Y, month 2 and day 5 become Y-03-05.
        owner.activity.orderDateEdit.setText((new StringBuilder(String
                .valueOf(year)).append("-")).append(
                CommonUtil.padLeftToTwo((new StringBuilder(
                        String.valueOf(monthOfYear + 1))).toString(),
                        "0")).append("-").append(
                CommonUtil.padLeftToTwo((new StringBuilder(
                        String.valueOf(dayOfMonth))).toString(), "0"))
                .toString());
    }
}
