/*
 * Opens a date picker for the customer's birthday, seeded from the clicked view's month-day text,
 * and hides its year column.
 */
package dorvenia.BusinessMgr.Customer;

import android.app.DatePickerDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;

final class BirthdayClickListener implements View.OnClickListener {
    final frmCustomer owner;
    BirthdayClickListener(frmCustomer owner) {
        this.owner = owner;
    }
    @Override public final void onClick(View v) {
        final Calendar c = Calendar.getInstance();
        String[] temp = ((TextView)v).getText().toString().split("-");
        // The text must hold two dash-separated integers, month then day, or parsing throws.
        // Months here are zero-based, so 03-15 opens at index 2, day 15, in the current year.
        DatePickerDialog dialog = new DatePickerDialog(this.owner,new BirthdayDateSetListener(this),c.get(Calendar.YEAR),Integer.valueOf(temp[0])-1,Integer.valueOf(temp[1]));
        dialog.show();
        dialog.setTitle("请选择客户的生日");
        // 隐藏年份选择
        DatePicker dp = this.owner.findDatePicker((ViewGroup)dialog.getWindow().getDecorView());
        if (dp!=null) {
            ((ViewGroup)dp.getChildAt(0)).getChildAt(0).setVisibility(View.GONE);
        }
    }
}
