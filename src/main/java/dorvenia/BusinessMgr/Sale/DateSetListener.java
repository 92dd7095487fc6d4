/*
 * Writes the date chosen in the picker into the order screen's order-date field as year, month and
 * day joined by dashes. It reaches that screen through the DateClickListener that created it.
 */
package dorvenia.BusinessMgr.Sale;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;

final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    DateSetListener(DateClickListener dateclicklistener) {
        super();
        owner = dateclicklistener;
    }

    @Override
    public final void onDateSet(DatePicker datepicker, int i, int j, int k) {
        // The month arrives zero-based, so one is added before padding. Month and day each pass
        // through padLeftToTwo with "0" as the fill.
        owner.owner.orderDateInput.setText((new StringBuilder()).append(i).append("-").append(CommonUtil.padLeftToTwo((new StringBuilder(String.valueOf(j + 1))).toString(), "0")).append("-").append(CommonUtil.padLeftToTwo((new StringBuilder(String.valueOf(k))).toString(), "0")).toString());
    }

    final DateClickListener owner;
}
