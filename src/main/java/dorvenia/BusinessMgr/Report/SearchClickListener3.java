/*
 * Opens frmSearchCondition for a result with request code 1, passing the current search mode and a
 * field-spec string under txtColumnNames.
 */
package dorvenia.BusinessMgr.Report;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmSearchCondition;

/**
 * 注册搜索按钮事件的回调类
 */
final class SearchClickListener3 implements View.OnClickListener {
	final frmShopCollectReport owner;
	
	SearchClickListener3(frmShopCollectReport w) {
		owner = w;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(owner, frmSearchCondition.class);
		StringBuilder sb = new StringBuilder();
		// The org name/code field spec, prefilled with any saved orgName|orgCode value, is added
		// only when getPriceVisible is false; otherwise nothing is appended.
		if (!owner.app.getPriceVisible()) {
			sb.append("请填写 机构名称或机构简码:orgName|orgCode:");
			if(owner.searchConditions.containsKey("orgName|orgCode")) {
				sb.append(owner.searchConditions.get("orgName|orgCode").toString());
			}
		}
		intent.putExtra("txtColumnNames", sb.toString());
		intent.putExtra("searchBound", owner.searchMode);
		owner.startActivityForResult(intent, 1);
	}
}
