/*
 * Opens frmSearchCondition under request code 2. It passes the current searchBound and a
 * comma-separated list of fields to fill, where each field is a prompt, a column key and any value
 * already held in searchConditions.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmSearchCondition;

final class SearchConditionClickListener implements View.OnClickListener
{
	SearchConditionClickListener(frmOrderReturnList frmOrderReturnList)
	{
		this.context=frmOrderReturnList;
	}
	
	private final frmOrderReturnList context;
	
	public void onClick(View v)
	{
		Intent intent=new Intent();
		intent.setClass(context,frmSearchCondition.class);
		StringBuilder columnNames=new StringBuilder();
		// Each entry reads 'prompt:key:value'. The value part is empty when searchConditions has
		// no entry for that key.
		columnNames.append("请填写 单据编号:orderCode:"+(context.searchConditions.containsKey("orderCode")?context.searchConditions.get("orderCode").toString():""));
		// The storage-name field is offered only when prices are hidden.
		if(!context.appState.getPriceVisible())
			columnNames.append(",请填写 仓库名称:storageName:"+(context.searchConditions.containsKey("storageName")?context.searchConditions.get("storageName").toString():""));
		// The key 'company|customerName' joins two columns with '|' and is looked up in
		// searchConditions under that exact text.
		columnNames.append(",请填写 购买单位或主联系人:company|customerName:"+(context.searchConditions.containsKey("company|customerName")?context.searchConditions.get("company|customerName").toString():""));
		intent.putExtra("txtColumnNames",columnNames.toString());
		intent.putExtra("searchBound",context.searchBound);
		context.startActivityForResult(intent,2);	
}
}
