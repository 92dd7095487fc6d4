/*
 * Closes the frmProductPriceList it was built with by calling finish on that activity when
 * clicked.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

final class CloseClickListener3 implements
		View.OnClickListener {
	final frmProductPriceList activity;

	CloseClickListener3(frmProductPriceList productPriceList) {
		activity = productPriceList;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
