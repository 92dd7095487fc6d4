/*
 * Opens the shared search-condition screen with two product fields: a short-code-or-name text
 * field and a barcode field. Each field is prefilled from the owner's stored search conditions,
 * and the screen's result comes back under request code 1.
 */
package dorvenia.BusinessMgr.Report;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmSearchCondition;

final class ProductSearchClickListener2 implements View.OnClickListener 
{
	final frmSaleUserDetail owner;

	ProductSearchClickListener2(frmSaleUserDetail saleUserDetail) {
		owner = saleUserDetail;
		}
	@SuppressWarnings("unchecked")
	@Override
	public final void onClick(View v) {
		// 弹出按产品条件搜索对话框

		Intent intent = new Intent();
		intent.setClass(owner, frmSearchCondition.class);
		// Fields are comma-separated and each is prompt:key:value; a key absent from
		// searchConditions gives an empty value.
		intent.putExtra("txtColumnNames",
				"请填写 产品简码或产品名称:productInCode|productName:"
						+ (owner.searchConditions
								.containsKey("productInCode|productName") ? owner.searchConditions
								.get("productInCode|productName").toString()
								: "") + ",点击启动条码扫描:productCode:"
						+ (owner.searchConditions.containsKey("productCode") ? owner.searchConditions
								.get("productCode").toString() : ""));

		// The searchBound extra carries owner.searchMode.
		intent.putExtra("searchBound", owner.searchMode);
		owner.startActivityForResult(intent,
				1);
	}
}
