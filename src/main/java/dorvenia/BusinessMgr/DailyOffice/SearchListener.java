/*
 * Opens frmSearchCondition with a description of the searchable fields and their current values,
 * plus the list's searchBound, and waits for the result under request code 2.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmSearchCondition;

final class SearchListener implements android.view.View.OnClickListener {
	final frmNotandumList listActivity;

	SearchListener(frmNotandumList frmnotandumlist) {
		listActivity = frmnotandumlist;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(listActivity, frmSearchCondition.class);
		// The description is made of comma-separated prompt:column:value entries, and
		// company|customerName travels as a single column key. A condition that is not set gives
		// an empty value; for example, a title condition of "abc" produces "请填写 备忘主题:title:abc".
		intent.putExtra(
				"txtColumnNames",
				(new StringBuilder())
						.append((new StringBuilder())
								.append("请填写 备忘主题:title:")
								.append(listActivity.searchConditions
										.containsKey("title") ? listActivity.searchConditions
										.get("title").toString() : "").toString())
						.append((new StringBuilder())
								.append(",请填写 公司名称或主联系人:company|customerName:")
								.append(listActivity.searchConditions
										.containsKey("company|customerName") ? listActivity.searchConditions
										.get("company|customerName").toString() : "")
								.toString()).toString());
		intent.putExtra("searchBound", listActivity.searchBound);
		listActivity.startActivityForResult(intent, 2);
	}
}
