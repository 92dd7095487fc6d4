/*
 * Moves frmSelectSaleList one page forward, rebuilds the page caption from the listview_pageinfo
 * template and reloads the list.
 */
package dorvenia.BusinessMgr.Sale;

import android.view.View;

import dorvenia.BusinessMgr.R;

final class SelectSaleNextPageListener implements View.OnClickListener {
	private final frmSelectSaleList list;

	SelectSaleNextPageListener(frmSelectSaleList list) {
		this.list = list;
	}

	@Override
	public void onClick(View v) {
		list.currentPage++;
		// The template's literal words recordCount, pageCount and currentPage are replaced by
		// numbers. For example, page 2 of 5 puts 2 and 5 in place of currentPage and pageCount.
		list.pageInfo = list.getString(R.string.listview_pageinfo)
				.replace("recordCount",
						new StringBuilder().append(list.recordCount).toString())
				.replace("pageCount",
						new StringBuilder().append(list.pageCount).toString())
				.replace("currentPage",
						new StringBuilder().append(list.currentPage).toString());
		// A searchBound of 1 prefixes the remote-records label; any other value gets the
		// phone-records label.
		list.pageInfoView.setText(new StringBuilder()
				.append(list.searchBound == 1 ? "远程记录  " : "手机记录  ")
				.append(list.pageInfo).toString());
		// The caption is updated before loadList runs, so it already shows the new page number.
		list.loadList();
	}
}
