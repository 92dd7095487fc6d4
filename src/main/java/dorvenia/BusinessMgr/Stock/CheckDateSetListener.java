/*
 * Takes the date chosen in the stock-check date picker and writes it as year-month-day into the
 * form's orderDateEdit field, not into the clicked view.
 */
package dorvenia.BusinessMgr.Stock;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;

final class CheckDateSetListener implements DatePickerDialog.OnDateSetListener {
    final CheckDatePickerClickListener clickListener;

    CheckDateSetListener(CheckDatePickerClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int y, int m, 
            int d) {
        // The picker gives a 0-based month, so 1 is added first. For example, m=0 and d=5 become
        // "1" and "5", then padLeftToTwo pads them with "0".
        this.clickListener.activity.orderDateEdit.setText(new StringBuilder(String.valueOf(y)).append("-").append(CommonUtil.padLeftToTwo(new StringBuilder(String.valueOf(m + 1)).toString(), "0")).append("-").append(CommonUtil.padLeftToTwo(new StringBuilder(String.valueOf(d)).toString(), "0")).toString());
    }
}
