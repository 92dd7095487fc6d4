/*
 * Moves the stock list back one page: it decrements currentPage, refreshes the caption, then
 * reloads the list.
 */
package dorvenia.BusinessMgr.Customer;

import android.view.View;

import dorvenia.BusinessMgr.R;

final class StockPreviousPageClickListener implements View.OnClickListener {
	
	private final frmCustomerStockList list;
	
	StockPreviousPageClickListener(frmCustomerStockList customerStockList) {
		this.list = customerStockList;
	}
	
	@Override
	public final void onClick(View v) {
		list.currentPage--;
		// The decrement comes first, so the caption and the reload both use the new page number.
		list.pageInfo = list.getString(R.string.listview_pageinfo).replace("recordCount", list.recordCount + "").replace("pageCount", list.pageCount + "").replace("currentPage", list.currentPage + "");
		list.pageInfoLabel.setText(((list.searchBound == 1) ? "远程记录" : "手机记录") + "  " + list.pageInfo);
		list.loadList();
	}
}
