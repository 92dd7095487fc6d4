/*
 * Receives the date chosen in the picker opened by BeginDateClickListener and writes it into the
 * report's startDateEdit field, which it reaches through that listener's Context.
 */
package dorvenia.BusinessMgr.Report;

import android.app.DatePickerDialog.OnDateSetListener;
import android.widget.DatePicker;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;

final class BeginDateSetListener2 implements OnDateSetListener
{
	final BeginDateClickListener ClickWrapper;
    
    BeginDateSetListener2(BeginDateClickListener clickWrapper)
    {
    	ClickWrapper = clickWrapper;
    }
    
    /**
     * Adds one to the zero-based picker month, so 6 is written as 7. Month and day go through
     * CommonUtil.padLeftToTwo with "0" before being joined with dashes.
     */
    @Override
    public final void onDateSet(DatePicker view, int year, int monthOfYear,
            int dayOfMonth) {
        //将修改后的日期保存到录入框中
        ClickWrapper.Context.startDateEdit.setText(String.valueOf(year) + "-" + CommonUtil.padLeftToTwo(String.valueOf(monthOfYear + 1),"0") + "-" + CommonUtil.padLeftToTwo(String.valueOf(dayOfMonth),"0"));
        
    }
}
