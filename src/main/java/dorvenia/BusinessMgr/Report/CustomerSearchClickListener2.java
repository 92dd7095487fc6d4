/*
 * Opens the shared search-condition screen for filtering by company or main contact. It prefills
 * that field from any value already stored in the owner's search conditions, passes the owner's
 * search bound, and waits for a result under request code 1.
 */
package dorvenia.BusinessMgr.Report;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmSearchCondition;

final class CustomerSearchClickListener2 implements View.OnClickListener  
{
	final frmArrearageCollectReport owner;

	CustomerSearchClickListener2(frmArrearageCollectReport arrearageCollectReport) {
		owner = arrearageCollectReport;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(owner, frmSearchCondition.class);
		// The extra is a prompt:key:value spec, and a key missing from searchConditions yields an
		// empty value instead of text.
		intent.putExtra("txtColumnNames", "请填写 购买单位或主联系人:company|customerName:"
				+ (owner.searchConditions
						.containsKey("company|customerName") ? owner.searchConditions
						.get("company|customerName").toString() : ""));
		intent.putExtra("searchBound", owner.searchBound);
		owner.startActivityForResult(intent,
				1);
	
	}

}
