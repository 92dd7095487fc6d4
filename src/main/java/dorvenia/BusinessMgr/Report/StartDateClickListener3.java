/*
 * Counterpart of the end-date listener for startDate: it parses the tapped view's text and opens a
 * date picker whose result StartDateSetListener4 writes back.
 */
package dorvenia.BusinessMgr.Report;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.TextView;

final class StartDateClickListener3 implements
		android.view.View.OnClickListener {

	final frmStorageSaleCollection activity;

	StartDateClickListener3(frmStorageSaleCollection frmstoragesalecollection) {
		super();
		activity = frmstoragesalecollection;
	}

	@Override
	public final void onClick(View view) {
		// Month text is one-based while the picker wants zero-based, hence the minus one; text
		// that isn't three dash-separated integers throws here.
		String as[] = ((TextView) view).getText().toString().split("-");
		(new DatePickerDialog(activity, new StartDateSetListener4(this),
				Integer.valueOf(as[0]).intValue(), Integer.valueOf(as[1])
						.intValue() - 1, Integer.valueOf(as[2]).intValue()))
				.show();
	}
}
