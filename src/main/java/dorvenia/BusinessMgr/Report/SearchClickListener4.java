/*
 * Click listener that opens frmSearchCondition for a result with request code 1. It passes a
 * column spec, the current searchBound and isRadioRemote set to 1.
 */
package dorvenia.BusinessMgr.Report;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmSearchCondition;

final class SearchClickListener4
implements android.view.View.OnClickListener
{
	final frmCustomerAnalyse owner;

	SearchClickListener4(frmCustomerAnalyse frmcustomeranalyse)
	{
		super();
		owner = frmcustomeranalyse;
	}

	public final void onClick(View view)
	{
		Intent intent = new Intent();
		intent.setClass(owner, frmSearchCondition.class);
		// The spec joins prompt text, the key company|customerName and the value previously stored
		// in searchMap, or an empty string when none was stored, so the form opens prefilled.
		intent.putExtra("txtColumnNames", (new StringBuilder()).append("\u8BF7\u586B\u5199 \u516C\u53F8\u540D\u79F0\u6216\u4E3B\u8054\u7CFB\u4EBA:company|customerName:").append(((owner.searchMap.containsKey("company|customerName")) ? owner.searchMap.get("company|customerName").toString() : "")).toString());
		intent.putExtra("searchBound", owner.searchBound);
		intent.putExtra("isRadioRemote", 1);
		// Request code 1 identifies this launch when the result comes back to the owner's
		// onActivityResult.
		owner.startActivityForResult(intent, 1);
	}
}
