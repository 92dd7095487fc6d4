/*
 * Moves the stock list one page back, rewrites the page caption and reloads the rows for the new
 * page.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.View;

import dorvenia.BusinessMgr.R;

final class StockListPrevPageListener2 implements View.OnClickListener {
	StockListPrevPageListener2(final frmStockList activity) {
		this.activity = activity;
	}

	final frmStockList activity;

	public final void onClick(final View paramView) {
		// The page is lowered before the caption is built, so the caption and reloadList both see
		// the new page; with 45 records, 3 pages and page 3, the placeholders recordCount,
		// pageCount and currentPage get 45, 3 and 2.
		this.activity.currentPage--;
		this.activity.pageInfo = this.activity.getString(R.string.listview_pageinfo).replace(
				"recordCount", new StringBuilder(String.valueOf(this.activity.recordCount)).toString())
				.replace("pageCount", new StringBuilder(String.valueOf(this.activity.pageCount)).toString())
				.replace("currentPage", new StringBuilder(String.valueOf(this.activity.currentPage)).toString());
		// The caption gets the remote-records prefix when searchBound is 1 and the phone-records
		// prefix otherwise.
		this.activity.pageInfoView.setText(new StringBuilder(
				String.valueOf((this.activity.searchBound == 1) ? "远程记录  " : "手机记录  ")).append(
				this.activity.pageInfo).toString());
		this.activity.reloadList();
	}
}
