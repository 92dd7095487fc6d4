/*
 * Opens the shared search condition screen for the contact history list, prefilled with the last
 * search, and waits for its result under request code 2.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmSearchCondition;

final class ContactSearchClickListener implements View.OnClickListener
{
	private final frmContactHistoryList activity;

	ContactSearchClickListener(frmContactHistoryList activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
    {
	       Intent intent = new Intent();
	       intent.setClass(activity, frmSearchCondition.class);
	       // The extra joins a prompt, the column key "company|customerName" and the earlier value
	       // from searchItems, or an empty string if there is none; a previous value abc gives
	       // "...:company|customerName:abc".
	       intent.putExtra("txtColumnNames","请填写 公司名称或主联系人:company|customerName:"+(activity.searchItems.containsKey("company|customerName")?activity.searchItems.get("company|customerName").toString():"")); //传递列名
	       intent.putExtra("searchBound",activity.searchBound);

	       intent.putExtra("isRadioRemote",1);
	       activity.startActivityForResult(intent, 2);
    }

}
