/*
 * Moves the customer arrears summary report back one page. It lowers the report's shared
 * currentPage and rebuilds the page caption from the listview_pageinfo template. It then prefixes
 * the caption by searchBound and reloads the page through loadData.
 */
package dorvenia.BusinessMgr.Report;

import android.view.View;

import dorvenia.BusinessMgr.R;

/**
 * 客户汇总—>上一页单击事件
 * 
 *
 */
final class ArrearagePrevPageClickListener implements View.OnClickListener {
	private final frmArrearageCollectReport arrearageReport;

	ArrearagePrevPageClickListener(frmArrearageCollectReport report) {
		this.arrearageReport = report;
	}

	public void onClick(View v) {
		// The page counter changes first, so the caption and loadData both use the new page
		// number.
		arrearageReport.currentPage--;
		arrearageReport.pageInfo = arrearageReport.getString(
				R.string.listview_pageinfo)
				.replace("recordCount",
						String.valueOf(arrearageReport.recordCount))
				.replace("pageCount",
						String.valueOf(arrearageReport.pageCount))
				.replace("currentPage",
						String.valueOf(arrearageReport.currentPage));
		// searchBound 1 selects the remote-records prefix; any other value selects the
		// phone-records prefix.
		arrearageReport.pageInfoView.setText((arrearageReport.searchBound == 1
				? "远程记录  " : "手机记录  ")
				+ arrearageReport.pageInfo);
		arrearageReport.loadData();
	}
}
