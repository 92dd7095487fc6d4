/*
 * Writes the date picked in the dialog into the frmOrderReturn's orderDateInput. It reaches the
 * activity through the ReturnDatePickerListener that created it.
 */
package dorvenia.BusinessMgr.Sale;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;

final class ReturnDateSetListener implements DatePickerDialog.OnDateSetListener {
    final ReturnDatePickerListener pickerListener;

    ReturnDateSetListener(ReturnDatePickerListener pickerListener) {
        this.pickerListener = pickerListener;
    }

    @Override
    public final void onDateSet(DatePicker picker, int year, int month, int day) {
        // The zero-based month gets 1 added, so month 0 becomes "1". Month and day then go through
        // padLeftToTwo with "0".
        this.pickerListener.activity.orderDateInput.setText(year + "-" + CommonUtil.padLeftToTwo(month + 1 + "", "0") + "-" + CommonUtil.padLeftToTwo(day + "", "0"));
    }
}
