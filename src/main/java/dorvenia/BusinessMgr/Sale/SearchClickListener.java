/*
 * Opens frmSearchCondition with the list's two search fields prefilled from searchValues, passing
 * the current searchBound along.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmSearchCondition;

final class SearchClickListener implements View.OnClickListener {
	SearchClickListener(frmCarSaleList list) {
		this.list = list;
	}

	/**
	 * The key company|customerName is used unchanged as column and lookup key; if searchValues
	 * holds only orderCode=S01, the first field ends in orderCode:S01 and the second ends in
	 * company|customerName: with nothing after it.
	 */
	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(list, frmSearchCondition.class);
		// Fields are comma-separated "label:column:value"; each value is the previous condition
		// from searchValues, or empty when absent. Results return under request code 2.
		intent.putExtra(
				"txtColumnNames",
				((new StringBuilder())
						.append(
								(new StringBuilder("请填写 单据编号:orderCode:"))
										.append(list.searchValues.containsKey("orderCode") ? list.searchValues.get("orderCode").toString() : "")
										.toString()).append(",请填写 购买单位或主联系人:company|customerName:")
						.append(list.searchValues.containsKey("company|customerName") ? list.searchValues.get("company|customerName").toString() : ""))
						.toString());
		intent.putExtra("searchBound", list.searchBound);
		list.startActivityForResult(intent, 2);
	}

	private final frmCarSaleList list;
}
