/*
 * Opens frmSearchCondition for the order list and waits for its result under request code 2. It
 * passes the fields to ask for as one string of comma-separated "label:column:current value"
 * parts, prefilled from searchValues, along with the current searchBound.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmSearchCondition;

final class StockListSearchListener implements View.OnClickListener {
	final frmOrderStockList owner;

	StockListSearchListener(frmOrderStockList owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this.owner, frmSearchCondition.class);
		// A missing key gives an empty value: orderCode "A01" with no company entry ends in
		// ":orderCode:A01,...:company|customerName:".
		intent.putExtra("txtColumnNames",
				new StringBuilder()
						.append(new StringBuilder("请填写 单据编号:orderCode:")
								.append(this.owner.searchValues
										.containsKey("orderCode") ? this.owner.searchValues
										.get("orderCode").toString() : "")
								.toString())
						.append(new StringBuilder(",请填写 供应单位或主联系人:company|customerName:")
								.append(this.owner.searchValues
										.containsKey("company|customerName") ? this.owner.searchValues
										.get("company|customerName").toString()
										: "").toString()).toString());
		intent.putExtra("searchBound", this.owner.searchBound);
		this.owner.startActivityForResult(intent, 2);
	}
}
