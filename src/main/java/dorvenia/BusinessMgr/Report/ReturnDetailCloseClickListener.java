/*
 * Closes the return query report by finishing its activity when the close control is tapped.
 */
package dorvenia.BusinessMgr.Report;

import android.view.View;

/**
 * 退货查询关闭事件
 *
 */
final class ReturnDetailCloseClickListener implements View.OnClickListener {
	private final frmReturnDetailReport returnReport;
	ReturnDetailCloseClickListener(frmReturnDetailReport report){
		this.returnReport=report;
	}
	@Override
	public void onClick(View v) {
		returnReport.finish();
	}
}
