/*
 * Opens a date picker seeded with the date shown in the clicked text view; the date the user picks
 * is written to the owner's start date field.
 */
package dorvenia.BusinessMgr.Report;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.TextView;

final class StartDateClickListener2 implements View.OnClickListener 
{
	final frmSaleUserDetail owner;

	StartDateClickListener2(frmSaleUserDetail saleUserDetail) {
		owner = saleUserDetail;
		}

	@Override
	public final void onClick(View v) {
        String[] oldDate=((TextView) v).getText().toString().split("-");
		// The text must hold three dash-separated numbers or this throws. The month is shifted to
		// zero-based for the picker, so 11 opens at index 10.
		new DatePickerDialog(owner,new StartDateSetListener3(this),Integer.valueOf(oldDate[0]),Integer.valueOf(oldDate[1])-1,Integer.valueOf(oldDate[2])).show();
		
	}
}
