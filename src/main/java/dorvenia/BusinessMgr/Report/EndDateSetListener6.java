/*
 * Receives the date chosen in the end-date picker and writes it into the activity's endDate view.
 * It uses the same dash-separated year-month-day shape that EndDateClickListener4 splits on the
 * next tap.
 */
package dorvenia.BusinessMgr.Report;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;

final class EndDateSetListener6 implements DatePickerDialog.OnDateSetListener {

    final EndDateClickListener4 clickListener;

    EndDateSetListener6(EndDateClickListener4 enddateclicklistener4)
    {
        super();
        clickListener = enddateclicklistener4;
    }

    @Override
    public final void onDateSet(DatePicker datepicker, int i, int j, int k)
    {
        // The picker's zero-based month gets one added (index 2 becomes 3), then month and day go
        // through CommonUtil.padLeftToTwo with a "0" pad.
        clickListener.activity.endDate.setText((new StringBuilder(String.valueOf(i))).append("-").append(CommonUtil.padLeftToTwo((new StringBuilder(String.valueOf(j + 1))).toString(), "0")).append("-").append(CommonUtil.padLeftToTwo((new StringBuilder(String.valueOf(k))).toString(), "0")).toString());
    }
}
