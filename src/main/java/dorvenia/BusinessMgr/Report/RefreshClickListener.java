/*
 * Clicking the attached view calls frmSaleCollectReport.toggleScreenOrientation on the report. No
 * query is started here.
 */
package dorvenia.BusinessMgr.Report;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
	
	final frmSaleCollectReport report;
	
	RefreshClickListener(frmSaleCollectReport report){
		this.report = report;
	}

	@Override
	public final void onClick(View v) {
		frmSaleCollectReport.toggleScreenOrientation(report);
	}
}
