/*
 * Advances the return report one page. It raises the shared currentPage and rebuilds the caption
 * from the listview_pageinfo template, prefixed according to searchMode. startQuery then loads the
 * new page.
 */
package dorvenia.BusinessMgr.Report;

import android.view.View;

import dorvenia.BusinessMgr.R;

/**
 * 退货查询下一页事件
 *
 */
final class ReturnDetailNextPageClickListener implements View.OnClickListener {
	private final frmReturnDetailReport returnReport;
	ReturnDetailNextPageClickListener(frmReturnDetailReport report){
		this.returnReport=report;
	}
	@Override
	public void onClick(View v) {
		// The counter changes before the caption and the query, so both use the new page.
		returnReport.currentPage++;
		returnReport.pageInfo=returnReport.getString(R.string.listview_pageinfo).replace("recordCount",String.valueOf(returnReport.recordCount)).replace("pageCount",String.valueOf(returnReport.pageCount)).replace("currentPage",String.valueOf(returnReport.currentPage));
		returnReport.pageInfoLabel.setText((returnReport.searchMode==1?"远程记录  ":"手机记录  ")+returnReport.pageInfo);
		returnReport.startQuery();		
	}
}
