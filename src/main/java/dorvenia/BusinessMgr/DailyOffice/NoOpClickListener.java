/*
 * Click listener whose onClick does nothing; it only stores the activity passed to its
 * constructor.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
	final frmSalePriceList activity;

	NoOpClickListener(frmSalePriceList salePriceList) {
		activity = salePriceList;
	}

	@Override
	public final void onClick(View view) {
	}
}
