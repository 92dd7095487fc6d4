/*
 * Closes the sales-user summary report screen by finishing the owning activity when the bound view
 * is clicked.
 */
package dorvenia.BusinessMgr.Report;

import android.view.View;

/**
 * 关闭
 */
final class CloseClickListener3 implements View.OnClickListener {
	final frmSaleUserCollectReport report;

	CloseClickListener3(frmSaleUserCollectReport report) {
		this.report = report;
	}

	@Override
	public final void onClick(View view) {
		this.report.finish();
	}
}
