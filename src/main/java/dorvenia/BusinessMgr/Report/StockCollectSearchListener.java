/*
 * Opens frmSearchCondition for the stock collection report with one search field and the current
 * searchBound. Request code 1 marks the result that comes back to the report.
 */
package dorvenia.BusinessMgr.Report;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import dorvenia.BusinessMgr.CommonWindows.frmSearchCondition;

final class StockCollectSearchListener implements OnClickListener {
    final frmStockCollectReport Context;
    
    StockCollectSearchListener(frmStockCollectReport context)
    {
    	Context = context;
    }
    
    @Override
    public final void onClick(View v) {
		Intent it = new Intent();
		it.setClass(Context, frmSearchCondition.class);
		
		// 动态显示搜索条件
		StringBuilder strBuilder = new StringBuilder();
		// The entry is a label, a key and a value joined by colons. The value is the one last
		// stored in searchConditions, or empty if none was stored.
		strBuilder.append("请填写 供货单位或主联系人:company|customerName:" + (Context.searchConditions.containsKey("company|customerName") ? Context.searchConditions.get("company|customerName").toString() : ""));
		
		it.putExtra("txtColumnNames", strBuilder.toString());
		it.putExtra("searchBound", Context.searchBound);
		
		Context.startActivityForResult(it, 1);
	}
}
