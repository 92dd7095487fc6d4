/*
 * Opens a date picker preset to the end date shown in the tapped field of the shop detail report,
 * and hands the chosen date to EndDateSetListener5, which writes it back.
 */
package dorvenia.BusinessMgr.Report;

import android.app.DatePickerDialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

final class EndDateClickListener3 implements OnClickListener {
    final frmShopDetailReport Context;
    
    EndDateClickListener3(frmShopDetailReport context)
    {
    	Context = context;
    }
    
    @Override
    public final void onClick(View v) {
        String date = ((TextView)v).getText().toString();
    	String[] dataArray = date.split("-"); //分解后放入字符串数组，以便于调用DatePickerDialog来显示日期
    	
    	// The text is read as year-month-day, and one is subtracted from the month because
    	// DatePickerDialog counts months from zero, so 12 is passed as 11.
    	DatePickerDialog dlgDatePicker = new DatePickerDialog(Context, new EndDateSetListener5(this), Integer.valueOf(dataArray[0]).intValue(), Integer.valueOf(dataArray[1]).intValue()-1, Integer.valueOf(dataArray[2]).intValue());
    	dlgDatePicker.show();
	}
}
