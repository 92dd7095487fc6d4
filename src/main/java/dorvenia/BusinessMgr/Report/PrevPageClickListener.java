/*
 * Moves the report one page back: decrements currentPage, rebuilds pageInfo from the
 * listview_pageinfo string, shows it and re-runs the query for that page.
 */
package dorvenia.BusinessMgr.Report;

import android.view.View;

import dorvenia.BusinessMgr.R;

final class PrevPageClickListener implements View.OnClickListener {
	
	final frmSaleCollectReport report;
	
	PrevPageClickListener(frmSaleCollectReport report){
		this.report = report;
	}

	@Override
	public final void onClick(View v) {
		
		report.currentPage--;
		report.pageInfo = report.getString(R.string.listview_pageinfo).replace("recordCount", report.recordCount+"").replace("pageCount", report.pageCount+"").replace("currentPage", report.currentPage+"");
		// searchMode 1 selects the remote-records prefix, and any other value selects the
		// phone-records prefix, matching how the loader and handler label the page.
		report.pageInfoLabel.setText((report.searchMode == 1 ? "远程记录  " : "手机记录  ") + report.pageInfo);
		report.startQuery();
	}
}
