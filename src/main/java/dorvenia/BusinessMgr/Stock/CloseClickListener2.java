/*
 * Closes the stock list screen: any click finishes the frmStockList activity stored at
 * construction.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.View;

final class CloseClickListener2 implements android.view.View.OnClickListener {
	final frmStockList stockList;
	CloseClickListener2(frmStockList frmstocklist) {
		stockList = frmstocklist;
	}
	public final void onClick(View v) {
		stockList.finish();
	}// onClick
}
