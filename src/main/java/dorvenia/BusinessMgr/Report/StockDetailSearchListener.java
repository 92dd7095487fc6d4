/*
 * Opens frmSearchCondition with request code 1 and passes a comma-separated field spec plus
 * searchBound. Each entry has the form "label:column key:current value" and is prefilled from
 * searchConditions. The chosen conditions come back through the activity's onActivityResult for
 * request code 1.
 */
package dorvenia.BusinessMgr.Report;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmSearchCondition;

// 查询条件框
final class StockDetailSearchListener implements View.OnClickListener {
	final frmStockDetailReport innerClass;

	StockDetailSearchListener(frmStockDetailReport object) {
		super();
		innerClass = object;
	}

	@Override
	public final void onClick(View v) {
		// 显示查询条件对话框
		Intent intent = new Intent();
		intent.setClass(innerClass, frmSearchCondition.class);

		// A key missing from searchConditions leaves an empty value after the last colon. The key
		// "company|customerName" is passed as it stands and is looked up under the same string.
		String searchForm = "请填写 "
				+ "单据编号:os.orderCode:"
				+ (innerClass.searchConditions.containsKey("os.orderCode") ? innerClass.searchConditions.get("os.orderCode").toString() : "")
				+ ",请填写 "
				+ "供货单位或主联系人:company|customerName:"
				+ (innerClass.searchConditions.containsKey("company|customerName") ? innerClass.searchConditions.get("company|customerName").toString() : "");

		intent.putExtra("txtColumnNames", searchForm);
		intent.putExtra("searchBound", innerClass.searchBound);
		innerClass.startActivityForResult(intent, 1);
	}
}
