/*
 * A tap on the refresh control passes the report to the static toggleScreenOrientation helper;
 * this listener starts no query itself.
 */
package dorvenia.BusinessMgr.Report;

import android.view.View;

/**
 * 退货数据刷新单击事件
 *
 */
final class ReturnDetailRefreshClickListener implements View.OnClickListener {
	private final frmReturnDetailReport returnReport;
	ReturnDetailRefreshClickListener(frmReturnDetailReport report){
		this.returnReport=report;
	}
	@Override
	public void onClick(View v) {
		frmReturnDetailReport.toggleScreenOrientation(returnReport);
	}
}
