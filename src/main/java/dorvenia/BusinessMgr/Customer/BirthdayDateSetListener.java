/*
 * Writes the picked date into the birthday field as month-day text, dropping the year, in the form
 * BirthdayClickListener parses back.
 */
package dorvenia.BusinessMgr.Customer;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;

final class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {
    final BirthdayClickListener owner;
    BirthdayDateSetListener(BirthdayClickListener owner) {
        this.owner = owner;
    }
    @Override public final void onDateSet(DatePicker datePicker,int year,final int month,int day) {
        // month is zero-based, so month 2 with day 5 becomes 03-05 once padded to two digits.
        this.owner.owner.birthDay.setText(CommonUtil.padLeftToTwo(Integer.toString(month+1),"0")
                + "-" + CommonUtil.padLeftToTwo(Integer.toString(day),"0"));
    }
}
