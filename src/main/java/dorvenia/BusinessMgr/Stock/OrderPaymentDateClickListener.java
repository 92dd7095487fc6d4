/*
 * Opens a date picker that starts at the date in the clicked text view of the payment form.
 * DateSetListener receives the chosen date.
 */
package dorvenia.BusinessMgr.Stock;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.TextView;

final class OrderPaymentDateClickListener implements View.OnClickListener {
    final frmOrderPayment activity;

    OrderPaymentDateClickListener(frmOrderPayment activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The text must have at least three numeric parts split by "-". Otherwise parsing throws
        // before the dialog opens.
        String[] dateParts = ((TextView)view).getText().toString().split("-");
        // The 1-based month in the text becomes DatePickerDialog's 0-based month. Month 12 opens
        // at index 11.
        new DatePickerDialog(this.activity, new DateSetListener(this), Integer.valueOf(dateParts[0]).intValue(), Integer.valueOf(dateParts[1]).intValue() - 1, Integer.valueOf(dateParts[2]).intValue()).show();
    }
}
