/*
 * Opens frmSearchCondition for a result with request code 1. It passes a column spec and the
 * current searchMode as "searchBound".
 */
package dorvenia.BusinessMgr.Report;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmSearchCondition;

/**
 * 查询条件
 */
final class SearchClickListener2 implements View.OnClickListener {
	final frmSaleUserCollectReport report;

	SearchClickListener2(frmSaleUserCollectReport report) {
		this.report = report;
	}

	@Override
	public final void onClick(View view) {
		Intent i = new Intent();
		i.setClass(this.report, frmSearchCondition.class);
		StringBuilder columnNames = new StringBuilder();
		// When getPriceVisible is false, the spec is prompt:saleUser:previous value, with the
		// previous value taken from searchConditions or left empty. Otherwise an empty spec is
		// sent.
		if (!this.report.app.getPriceVisible()) {
			columnNames.append("请填写 销售人员名称:saleUser:"
					+ (this.report.searchConditions.containsKey("saleUser") ? this.report.searchConditions
							.get("saleUser").toString() : ""));
		}
		i.putExtra("txtColumnNames",columnNames.toString());
		i.putExtra("searchBound", this.report.searchMode);
		this.report.startActivityForResult(i, 1);
	}
}
