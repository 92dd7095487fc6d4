/*
 * Opens a date dialog seeded from the clicked text view's year-month-day text. The picked date is
 * written back by ReturnDateSetListener.
 */
package dorvenia.BusinessMgr.Sale;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.TextView;

final class ReturnDatePickerListener implements View.OnClickListener {
    final frmOrderReturn activity;

    ReturnDatePickerListener(frmOrderReturn activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The text must hold three dash-separated integers; fewer parts throw
        // ArrayIndexOutOfBoundsException and a non-number throws NumberFormatException.
        String[] dateParts = ((TextView) view).getText().toString().split("-");
        // DatePickerDialog months are zero-based, so the text month is reduced by 1, and month 7
        // opens as 6.
        new DatePickerDialog(activity, new ReturnDateSetListener(this), Integer.valueOf(dateParts[0]).intValue(), Integer.valueOf(dateParts[1]).intValue() - 1, Integer.valueOf(dateParts[2]).intValue()).show();
    }
}
