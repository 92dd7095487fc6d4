/*
 * Hands the click to the static switchScreen on the owning detail report activity, passing that
 * activity.
 */
package dorvenia.BusinessMgr.Report;

import android.view.View;

final class StockDetailRefreshListener implements View.OnClickListener {
	final frmStockDetailReport innerClass;

	StockDetailRefreshListener(frmStockDetailReport object) {
		super();
		innerClass = object;
	}

	@Override
	public final void onClick(View v) {
		frmStockDetailReport.switchScreen(innerClass);
	}
}
