/*
 * Moves frmSalePriceList one page forward: it increments currentPage, rebuilds the page caption
 * from the activity's counters, then asks the activity to load that page.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

import dorvenia.BusinessMgr.R;

final class SalePriceNextPageClickListener implements
		View.OnClickListener {
	final frmSalePriceList activity;

	SalePriceNextPageClickListener(frmSalePriceList salePriceList) {
		activity = salePriceList;
	}

	@Override
	public final void onClick(View view) {
		activity.currentPage = (activity.currentPage + 1);
		// currentPage must change first because its new value is substituted here; with 45
		// records, 3 pages and page 2 the three tokens become 45, 3 and 2.
		activity.pageInfo = activity.getString(R.string.listview_pageinfo)
				.replace("recordCount", new StringBuilder(String.valueOf(activity.recordCount)).toString())
				.replace("pageCount", new StringBuilder(String.valueOf(activity.pageCount)).toString())
				.replace("currentPage", new StringBuilder(String.valueOf(activity.currentPage)).toString());
		// searchBound 1 selects the remote records prefix; any other value selects the phone
		// records prefix.
		activity.pageInfoLabel.setText(new StringBuilder(String.valueOf(activity.searchBound == 1 ? "远程记录  " : "手机记录  ")).append(activity.pageInfo).toString());
		activity.loadPage();
	}
}
