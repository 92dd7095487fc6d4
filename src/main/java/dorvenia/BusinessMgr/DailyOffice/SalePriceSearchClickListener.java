/*
 * Opens frmSearchCondition for the sale price list. It passes one string that describes three
 * search fields, company or contact, product code or name, and barcode, and prefills each field
 * from searchConditions.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmSearchCondition;

final class SalePriceSearchClickListener implements
		View.OnClickListener {
	final frmSalePriceList activity;

	SalePriceSearchClickListener(frmSalePriceList salePriceList) {
		activity = salePriceList;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(activity, frmSearchCondition.class);

		// Each comma-separated entry is label:key:value. The key also serves as the
		// searchConditions lookup key, and a missing key leaves the value empty, so an unset
		// company entry ends with "company|customerName:".
		String columnNames = "请填写 公司名称或主联系人:company|customerName:"
				+ (activity.searchConditions.containsKey("company|customerName") ? activity.searchConditions.get(
						"company|customerName").toString() : "") + ","
				+ "请填写 产品简码或产品名称:productInCode|productName:"
				+ (activity.searchConditions.containsKey("productInCode|productName") ? activity.searchConditions.get(
						"productInCode|productName").toString() : "") + ","
				+ "点击启动条码扫描:productCode:"
				+ (activity.searchConditions.containsKey("productCode") ? activity.searchConditions.get("productCode")
						.toString() : "");
		intent.putExtra("txtColumnNames", columnNames);
		intent.putExtra("searchBound", activity.searchBound);

		// Request code 2 identifies this search when its result returns to the activity's
		// onActivityResult.
		activity.startActivityForResult(intent, 2);
	}
}
