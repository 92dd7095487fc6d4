/*
 * Opens the search-condition screen for the stock list and describes the fields to offer in one
 * comma-joined string, each prefilled with the value last stored in searchValues. When prices are
 * visible or report mode is on, the fields are product text and barcode; otherwise a storage name
 * field comes first. The result returns to frmStockList under request code 2, together with the
 * searchBound extra.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmSearchCondition;

final class SearchConditionClickListener implements View.OnClickListener {
	final frmStockList stockList;
	SearchConditionClickListener(frmStockList frmstocklist) {
		stockList = frmstocklist;
	}
	public final void onClick(View v) {
		Intent intent = new Intent();
		/* 调用一个新的Activity */
		intent.setClass(stockList, frmSearchCondition.class);
		// Each field is "prompt:key:value", with an empty value when searchValues lacks the
		// key; a stored productCode "123" gives "...:productCode:123".
		StringBuilder b = new StringBuilder();
		// The price-visible and report-mode branches build identical field strings.
		if (stockList.appState.getPriceVisible()) {
			// The key "productInCode|productName" keeps its pipe, because that is also the key
			// searchValues is read with.
			b.append("请填写 产品简码或产品名称:productInCode|productName:"
					+ (stockList.searchValues
							.containsKey("productInCode|productName") ? stockList.searchValues
							.get("productInCode|productName").toString()
							: ""));
			// The leading comma separates this field from the one before; the barcode field is
			// always last.
			b.append(",点击启动条码扫描:productCode:"
					+ (stockList.searchValues
							.containsKey("productCode") ? stockList.searchValues
							.get("productCode").toString()
							: ""));
		} else {
			if (stockList.appState.getReportMode()) {
				b.append("请填写 产品简码或产品名称:productInCode|productName:"
						+ (stockList.searchValues
								.containsKey("productInCode|productName") ? stockList.searchValues
								.get("productInCode|productName").toString()
								: ""));
				b.append(",点击启动条码扫描:productCode:"
						+ (stockList.searchValues
								.containsKey("productCode") ? stockList.searchValues
								.get("productCode").toString()
								: ""));
			} else {
				// Only this branch offers a storage filter, and it heads the list.
				b.append("请填写 仓库名称:storageName:"
						+ (stockList.searchValues
								.containsKey("storageName") ? stockList.searchValues
								.get("storageName").toString()
								: ""));
				b.append(",请填写 产品简码或产品名称:productInCode|productName:"
						+ (stockList.searchValues
								.containsKey("productInCode|productName") ? stockList.searchValues
								.get("productInCode|productName").toString()
								: ""));
				b.append(",点击启动条码扫描:productCode:"
						+ (stockList.searchValues
								.containsKey("productCode") ? stockList.searchValues
								.get("productCode").toString()
								: ""));
			}
		}
		/* 添加附加数据到intent对象 */
		intent.putExtra("txtColumnNames", b.toString());
		// searchBound goes to the search screen exactly as frmStockList holds it.
		intent.putExtra("searchBound", stockList.searchBound);
		/* 启动Activity */
		stockList.startActivityForResult(intent, 2);
	}
}
