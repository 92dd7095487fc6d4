/*
 * Opens a date picker on the clicked label's current date; ToDateSetListener2 writes the picked
 * date into the report's end-date field.
 */
package dorvenia.BusinessMgr.Report;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.TextView;

final class ToDateClickListener2 implements View.OnClickListener {
	final frmShopCollectReport owner;
	
	ToDateClickListener2(frmShopCollectReport w) {
		owner = w;
	}
	
	@Override
	public final void onClick(View v) {
		TextView dlab = (TextView) v;
		// The text must split on "-" into three numeric parts, year then month then day, or
		// parsing throws.
		String ds[] = dlab.getText().toString().split("-");
		// One is subtracted from the month because DatePickerDialog months are zero-based.
		DatePickerDialog dpdlg = new DatePickerDialog(owner, new ToDateSetListener2(this), Integer.valueOf(ds[0]).intValue(), Integer.valueOf(ds[1]).intValue()-1, Integer.valueOf(ds[2]).intValue());
		dpdlg.show();
	}
}
