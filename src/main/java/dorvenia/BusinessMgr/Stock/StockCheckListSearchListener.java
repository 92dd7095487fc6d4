/*
 * Opens the search condition screen for the stock check list. It passes the fields to ask for,
 * each with its current value, and also the search scope. The answer returns with request code 2.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmSearchCondition;

final class StockCheckListSearchListener implements View.OnClickListener {
	StockCheckListSearchListener(final frmStockCheckList activity) {
		this.activity = activity;
	}

	final frmStockCheckList activity;

	public final void onClick(final View paramView) {
		final Intent intent = new Intent();
		intent.setClass(this.activity, frmSearchCondition.class);
		final StringBuilder sb = new StringBuilder();
		// Each field is written as prompt:column:value, and fields are joined by commas. With
		// orderCode 'A1' stored, the first part reads '请填写 单据编号:orderCode:A1'; if the key is
		// missing, the value is left empty.
		sb.append("请填写 单据编号:orderCode:").append(
				(this.activity.searchMap.containsKey("orderCode")) ? this.activity.searchMap.get(
						"orderCode").toString() : "");
		// The storage name field is offered only when getPriceVisible returns false.
		if (!this.activity.app.getPriceVisible()) {
			sb.append(",请填写 仓库名称:storageName:").append(
					(this.activity.searchMap.containsKey("storageName")) ? this.activity.searchMap.get(
							"storageName").toString() : "");
		}
		intent.putExtra("txtColumnNames", sb.toString());
		intent.putExtra("searchBound", this.activity.searchBound);
		this.activity.startActivityForResult(intent, 2);
	}
}
