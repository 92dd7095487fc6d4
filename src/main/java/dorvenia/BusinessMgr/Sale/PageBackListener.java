/*
 * Steps the sale list one page back, rebuilds the page text and reloads the list through
 * refreshList.
 */
package dorvenia.BusinessMgr.Sale;

import android.view.View;

import dorvenia.BusinessMgr.R;

final class PageBackListener implements View.OnClickListener {
	PageBackListener(frmCarSaleList list) {
		this.list = list;
	}

	public final void onClick(View view) {
		list.currentPage--;
		// The words recordCount, pageCount and currentPage in the template are replaced by the
		// numbers; page 3 becomes 2 before being written in.
		list.pageInfo = list
				.getString(R.string.listview_pageinfo)
				.replace("recordCount", (new StringBuilder()).append(list.recordCount).toString())
				.replace("pageCount", (new StringBuilder()).append(list.pageCount).toString())
				.replace("currentPage", (new StringBuilder()).append(list.currentPage).toString());
		// The prefix label depends only on whether searchBound is 1.
		list.pageInfoView.setText((new StringBuilder()).append(list.searchBound == 1 ? "远程记录  " : "手机记录  ").append(list.pageInfo).toString());
		list.refreshList();
	}

	private final frmCarSaleList list;
}
