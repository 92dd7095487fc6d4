/*
 * On click, calls the static frmSaleUserCollectReport.changeScreenOrientation with the report. No
 * query is run directly from this listener.
 */
package dorvenia.BusinessMgr.Report;

import android.view.View;

/**查询*/
final class QueryClickListener2 implements View.OnClickListener {
	final frmSaleUserCollectReport report;

	QueryClickListener2(frmSaleUserCollectReport report) {
		this.report = report;
	}

	@Override
	public final void onClick(View view) {
		frmSaleUserCollectReport.changeScreenOrientation(this.report);
	}
}
