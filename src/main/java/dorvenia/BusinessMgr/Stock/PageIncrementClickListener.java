/*
 * Moves the product list forward one page. It raises currentPage by one, rebuilds the page caption
 * from the listview_pageinfo template, shows the caption with a prefix chosen by searchBound, and
 * then reloads the rows.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.View;

import dorvenia.BusinessMgr.R;

final class PageIncrementClickListener implements View.OnClickListener {
	final frmProductList productList;

	PageIncrementClickListener(frmProductList productList) {
		this.productList = productList;
	}

	@Override
	public final void onClick(View v) {
		frmProductList list = this.productList;
		int currentPage = list.currentPage;
		++currentPage;
		list.currentPage = currentPage;
		// Replaces each placeholder in the template with its field's value. For example, 120
		// records, 6 pages and a new page of 4 put 120, 6 and 4 in place of recordCount, pageCount
		// and currentPage.
		this.productList.pageInfo = this.productList.getString(R.string.listview_pageinfo).replace("recordCount",
			new StringBuilder(String.valueOf(this.productList.recordCount)).toString()).replace("pageCount",
			new StringBuilder(String.valueOf(this.productList.pageCount)).toString()).replace("currentPage",
			new StringBuilder(String.valueOf(this.productList.currentPage)).toString());
		// A searchBound of 1 selects the first prefix, and any other value selects the second.
		this.productList.pageInfoLabel.setText(new StringBuilder(String.valueOf(this.productList.searchBound == 1 ? "远程记录  " : "手机记录  ")).append(this.productList.pageInfo).toString());
		// Runs last, after currentPage and the caption change.
		this.productList.loadProductList();
	}
}
