/*
 * Opens frmSearchCondition for the stock list with three prefilled fields: company or contact,
 * product code or name, and barcode.
 */
package dorvenia.BusinessMgr.Customer;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmSearchCondition;

final class StockSearchConditionClickListener implements View.OnClickListener {
	
	private final frmCustomerStockList list;
	
	StockSearchConditionClickListener(frmCustomerStockList customerStockList) {
		this.list = customerStockList;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(list, frmSearchCondition.class);
		// Entries are comma-separated prompt:key:value triples, and a key missing from
		// searchConditions gives an empty value. The third entry's key is the single column
		// productCode.
		intent.putExtra("txtColumnNames", "请填写 公司名称或主联系人:company|customerName:" + (list.searchConditions.containsKey("company|customerName") ? list.searchConditions.get("company|customerName").toString() : "") + 
				",请填写 产品简码或产品名称:productInCode|productName:" + (list.searchConditions.containsKey("productInCode|productName") ? list.searchConditions.get("productInCode|productName").toString() : "") + 
				",点击启动条码扫描:productCode:" + (list.searchConditions.containsKey("productCode") ? list.searchConditions.get("productCode").toString() : ""));
		
		intent.putExtra("searchBound", list.searchBound);
		// Unlike the customer search, no isRadioRemote extra is sent; request code 2 marks the
		// reply.
		list.startActivityForResult(intent, 2);
	}
}
