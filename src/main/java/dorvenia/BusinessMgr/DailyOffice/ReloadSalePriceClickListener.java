/*
 * Click listener that passes its frmSalePriceList to that class's static switchOrientation method
 * and does nothing else.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

final class ReloadSalePriceClickListener implements
		View.OnClickListener {
	final frmSalePriceList activity;

	ReloadSalePriceClickListener(frmSalePriceList salePriceList) {
		activity = salePriceList;
	}

	@Override
	public final void onClick(View view) {
		frmSalePriceList.switchOrientation(activity);
	}
}
