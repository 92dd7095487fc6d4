/*
 * Opens a date picker seeded from the clicked text view's current text. DateSetListener, created
 * with this listener, later writes the chosen date back into the owner's order-date field.
 */
package dorvenia.BusinessMgr.Sale;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.TextView;

final class DateClickListener implements View.OnClickListener {
    DateClickListener(frmOrderGathering frmordergathering) {
        super();
        owner = frmordergathering;
    }

    @Override
    public final void onClick(View view) {
        String as[] = ((TextView)view).getText().toString().split("-");
        // The text must split on dashes into three numeric parts for year, month and day. The
        // picker's month is zero-based, so month text 07 is passed as 6.
        DatePickerDialog datepickerdialog = new DatePickerDialog(owner, new DateSetListener(this), Integer.valueOf(as[0]).intValue(), Integer.valueOf(as[1]).intValue() - 1, Integer.valueOf(as[2]).intValue());
        datepickerdialog.show();
    }

    final frmOrderGathering owner;
}
