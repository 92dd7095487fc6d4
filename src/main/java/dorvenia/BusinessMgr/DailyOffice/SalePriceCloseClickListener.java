/*
 * Closes the frmSalePriceList it was built with by calling finish on that activity when clicked.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

final class SalePriceCloseClickListener implements
		View.OnClickListener {
	final frmSalePriceList activity;

	SalePriceCloseClickListener(frmSalePriceList salePriceList) {
		activity = salePriceList;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
