/*
 * Moves the order list one page forward. It increments currentPage, rebuilds the page text and
 * reloads the list.
 */
package dorvenia.BusinessMgr.Stock;

import android.annotation.SuppressLint;
import android.view.View;

import dorvenia.BusinessMgr.R;

final class StockListNextPageListener implements View.OnClickListener {
	final frmOrderStockList owner;

	StockListNextPageListener(frmOrderStockList owner) {
		this.owner = owner;
	}

	@SuppressLint("SetTextI18n")
	public final void onClick(View v) {
		this.owner.currentPage++;
		// The words recordCount, pageCount and currentPage in the listview_pageinfo template are
		// replaced by their current numbers. For example, moving from page 2 gives currentPage 3.
		this.owner.pageInfo = this.owner.getString(R.string.listview_pageinfo)
				.replace("recordCount", new StringBuilder(String.valueOf(this.owner.recordCount)).toString())
				.replace("pageCount", new StringBuilder(String.valueOf(this.owner.pageCount)).toString())
				.replace("currentPage", new StringBuilder(String.valueOf(this.owner.currentPage)).toString());
		// A searchBound of 1 selects the remote-records prefix; any other value selects the
		// phone-records prefix.
		this.owner.pageInfoLabel.setText(new StringBuilder(String.valueOf(this.owner.searchBound == 1 ? "远程记录  " : "手机记录  ")).append(this.owner.pageInfo).toString());
		this.owner.refreshList();
	}
}
