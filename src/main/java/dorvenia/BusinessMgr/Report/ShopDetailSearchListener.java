/*
 * Opens frmSearchCondition for the shop detail report. It describes which search fields to show in
 * the txtColumnNames extra and passes searchBound along. Request code 1 lets the report tell this
 * result apart when the condition screen returns.
 */
package dorvenia.BusinessMgr.Report;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import dorvenia.BusinessMgr.CommonWindows.frmSearchCondition;

final class ShopDetailSearchListener implements OnClickListener {
    final frmShopDetailReport Context;
    
    ShopDetailSearchListener(frmShopDetailReport context)
    {
    	Context = context;
    }
    
    @Override
    public final void onClick(View v) {
		Intent it = new Intent();
		it.setClass(Context, frmSearchCondition.class);
		
		// 动态显示搜索条件
		StringBuilder strBuilder = new StringBuilder();
		// Each entry is a label, a key and the current value joined by colons, and entries are
		// separated by commas. The value comes from searchConditions, so a reopened screen shows
		// what was entered before, or nothing if the key is absent. When getPriceVisible is true
		// the org field is left out.
		if (Context.appContext.getPriceVisible()) {
			strBuilder.append("请填写 产品简码或产品名称:productInCode|productName:" + (Context.searchConditions.containsKey("productInCode|productName") ? Context.searchConditions.get("productInCode|productName").toString() : ""));
			strBuilder.append(",点击启动条码扫描:productCode:" + (Context.searchConditions.containsKey("productCode") ? Context.searchConditions.get("productCode").toString() : ""));
		}
		else {
			strBuilder.append("请填写 机构名称或机构简码:orgName|orgCode:" + (Context.searchConditions.containsKey("orgName|orgCode") ? Context.searchConditions.get("orgName|orgCode").toString() : ""));
			strBuilder.append(",请填写 产品简码或产品名称:productInCode|productName:" + (Context.searchConditions.containsKey("productInCode|productName") ? Context.searchConditions.get("productInCode|productName").toString() : ""));
			strBuilder.append(",点击启动条码扫描:productCode:" + (Context.searchConditions.containsKey("productCode") ? Context.searchConditions.get("productCode").toString() : ""));
		}
		
		it.putExtra("txtColumnNames", strBuilder.toString());
		it.putExtra("searchBound", Context.searchBound);
		
		Context.startActivityForResult(it, 1);
	}
}
