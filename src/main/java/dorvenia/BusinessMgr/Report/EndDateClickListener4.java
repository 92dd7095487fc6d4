/*
 * Opens a date picker seeded from the tapped text view's dash-separated year, month and day.
 * EndDateSetListener6 writes the chosen date back to the activity's endDate view.
 */
package dorvenia.BusinessMgr.Report;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.TextView;

final class EndDateClickListener4 implements android.view.View.OnClickListener {

    final frmStorageSaleCollection activity;

    EndDateClickListener4(frmStorageSaleCollection frmstoragesalecollection)
    {
        super();
        activity = frmstoragesalecollection;
    }

    @Override
    public final void onClick(View view)
    {
        // The text must split into three integers, or parsing throws before any dialog shows; the
        // picker's month is zero-based, so month text 03 becomes index 2.
        String as[] = ((TextView)view).getText().toString().split("-");
        (new DatePickerDialog(activity, new EndDateSetListener6(this), Integer.valueOf(as[0]).intValue(), Integer.valueOf(as[1]).intValue() - 1, Integer.valueOf(as[2]).intValue())).show();
    }
}
