/*
 * Closes the sale collect report screen when the attached view is clicked, by finishing its
 * activity.
 */
package dorvenia.BusinessMgr.Report;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	
	final frmSaleCollectReport report;
	
	CloseClickListener(frmSaleCollectReport report){
		this.report = report;
	}

	@Override
	public final void onClick(View v) {
        report.finish();
	}
}
