/*
 * Moves the report back one page. It rebuilds the page-info label for the new page, then asks the
 * report to query again.
 */
package dorvenia.BusinessMgr.Report;

import android.view.View;

import dorvenia.BusinessMgr.R;

/**
 * 上一页
 */
final class PrevPageClickListener2 implements View.OnClickListener {
	final frmSaleUserCollectReport report;

	PrevPageClickListener2(
			frmSaleUserCollectReport report) {
		this.report = report;
	}

	@Override
	public final void onClick(View view) {
		// The page number is lowered before the label is built and before queryRecords runs, so
		// both see the new page. No lower bound is checked here.
		this.report.currentPage -= 1;
		// The listview_pageinfo template's tokens "recordCount", "pageCount" and "currentPage" are
		// replaced with the report's current values.
		this.report.pageInfo = this.report
				.getString(R.string.listview_pageinfo)
				.replace(
						"recordCount",
						new StringBuilder(String.valueOf(this.report.recordCount))
								.toString())
				.replace("pageCount",new StringBuilder(String.valueOf(this.report.pageCount))
								.toString())
				.replace("currentPage",new StringBuilder(String.valueOf(this.report.currentPage))
								.toString());
		// searchMode 1 picks the remote-records prefix; any other mode picks the phone-records
		// prefix.
		this.report.pageInfoLabel.setText(new StringBuilder(String.valueOf(
				this.report.searchMode == 1 ? "远程记录  " : "手机记录  "))
				.append(this.report.pageInfo).toString());
		this.report.queryRecords();
	}
}
