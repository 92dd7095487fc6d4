/*
 * Opens frmSearchCondition with request code 2 to edit the sale search. Each field is prefilled
 * with the value already stored in searchValues.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmSearchCondition;

final class SelectSaleSearchListener implements View.OnClickListener {
	private final frmSelectSaleList list;

	SelectSaleSearchListener(frmSelectSaleList list) {
		this.list = list;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();

		intent.setClass(list, frmSearchCondition.class);
		// Each field is written as prompt:key:value, and the fields are joined by a comma. A key
		// absent from searchValues gets an empty value, so orderCode set to A1 gives
		// "…:orderCode:A1,…".
		intent.putExtra("txtColumnNames",
				"请填写 单据编号:orderCode:"
						+ (list.searchValues.containsKey("orderCode") ? list.searchValues
								.get("orderCode").toString() : "") + ","
						+ "请填写 购买单位或主联系人:company|customerName:"
						+ (list.searchValues
								.containsKey("company|customerName") ? list.searchValues
								.get("company|customerName").toString() : ""));
		// The current searchBound is passed on unchanged, and isRadioTerminal is fixed at 1.
		intent.putExtra("searchBound", list.searchBound);
		intent.putExtra("isRadioTerminal", 1);
		list.startActivityForResult(intent, 2);

	}
}
