/*
 * Opens frmSearchCondition for a result with request code 1. It prefills the company or customer
 * name field from any earlier search value and passes searchMode as the search bound.
 */
package dorvenia.BusinessMgr.Report;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmSearchCondition;

final class SearchClickListener implements View.OnClickListener {
	
	final frmSaleCollectReport report;
	
	SearchClickListener(frmSaleCollectReport report){
		this.report = report;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(report, frmSearchCondition.class);
		// The extra has the form label:company|customerName:value. With no saved
		// company|customerName key, the value part is empty.
		intent.putExtra("txtColumnNames", "请填写 购买单位或主联系人:company|customerName:"+(report.searchValues.containsKey("company|customerName")?report.searchValues.get("company|customerName").toString():""));
		intent.putExtra("searchBound", report.searchMode);
		report.startActivityForResult(intent, 1);
	}
}
