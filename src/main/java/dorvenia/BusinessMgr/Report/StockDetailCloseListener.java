/*
 * Finishes the detail report activity when the bound view is clicked.
 */
package dorvenia.BusinessMgr.Report;

import android.view.View;

// 关闭
final class StockDetailCloseListener implements View.OnClickListener {
	final frmStockDetailReport innerClass;

	StockDetailCloseListener(frmStockDetailReport object) {
		super();
		innerClass = object;
	}

	@Override
	public final void onClick(View v) {
		innerClass.finish();
	}
}
