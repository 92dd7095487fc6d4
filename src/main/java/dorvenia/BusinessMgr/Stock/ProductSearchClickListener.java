/*
 * Opens the search condition screen for the product list. It describes the short-code-or-name
 * field and the barcode field in one packed string and passes searchBound along. It waits for the
 * result under request code 2.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmSearchCondition;

final class ProductSearchClickListener implements View.OnClickListener {
	final frmProductList productList;

	ProductSearchClickListener(frmProductList productList) {
		this.productList = productList;
	}

	@Override
	public final void onClick(View v) {
		// For example, say "tea" is saved under productInCode|productName and there is no
		// productCode entry. The first entry then ends in ":tea", and the second ends in
		// ":productCode:" with an empty value.
		Intent intent = new Intent();
		intent.setClass(this.productList, frmSearchCondition.class);
		// Each comma-separated entry is prompt:column:value, prefilled from searchConditions so
		// earlier criteria reappear; a missing key gives an empty value.
		intent.putExtra("txtColumnNames", (new StringBuilder("请填写 产品简码或产品名称:productInCode|productName:" + (this.productList.searchConditions.containsKey("productInCode|productName") ? this.productList.searchConditions.get("productInCode|productName").toString() : ""))
			.append(",点击启动条码扫描:productCode:" + (this.productList.searchConditions.containsKey("productCode") ? this.productList.searchConditions.get("productCode").toString() : "")))
			.toString());
		// Passes searchBound unchanged.
		intent.putExtra("searchBound", this.productList.searchBound);
		// The conditions come back to frmProductList's onActivityResult with request code 2.
		this.productList.startActivityForResult(intent, 2);
	}
}
