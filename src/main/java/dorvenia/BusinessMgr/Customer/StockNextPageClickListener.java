/*
 * Moves the stock list forward one page: it increments currentPage, refreshes the caption, then
 * reloads the list.
 */
package dorvenia.BusinessMgr.Customer;

import android.view.View;

import dorvenia.BusinessMgr.R;

final class StockNextPageClickListener implements View.OnClickListener {
	
	private final frmCustomerStockList list;
	
	StockNextPageClickListener(frmCustomerStockList customerStockList) {
		this.list = customerStockList;
	}
	
	@Override
	public final void onClick(View v) {
		list.currentPage++;
		// The increment comes first, so the replaced currentPage token shows the page about to be
		// loaded.
		list.pageInfo = list.getString(R.string.listview_pageinfo).replace("recordCount", list.recordCount + "").replace("pageCount", list.pageCount + "").replace("currentPage", list.currentPage + "");
		list.pageInfoLabel.setText(((list.searchBound == 1) ? "远程记录" : "手机记录") + "  " + list.pageInfo);
		list.loadList();
	}
}
