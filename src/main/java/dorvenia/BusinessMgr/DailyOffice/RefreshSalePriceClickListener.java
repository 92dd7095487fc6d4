/*
 * Click listener that calls addRecord on the frmSalePriceList it was built with; it does nothing
 * else.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

final class RefreshSalePriceClickListener implements
		View.OnClickListener {
	final frmSalePriceList activity;

	RefreshSalePriceClickListener(frmSalePriceList salePriceList) {
		activity = salePriceList;
	}

	@Override
	public final void onClick(View view) {
		activity.addRecord();
	}
}
