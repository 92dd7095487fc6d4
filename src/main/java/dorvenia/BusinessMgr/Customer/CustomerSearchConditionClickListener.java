/*
 * Opens frmSearchCondition for the customer selection list, prefilled with the conditions already
 * held in searchConditions.
 */
package dorvenia.BusinessMgr.Customer;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmSearchCondition;

final class CustomerSearchConditionClickListener implements View.OnClickListener {
	
	private final frmSelectCustomer customer;
	
	CustomerSearchConditionClickListener(frmSelectCustomer selectCustomer) {
		this.customer = selectCustomer;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(customer, frmSearchCondition.class);
		// Each comma-separated entry is prompt:key:current value, and a key joins two column names
		// with |. A condition that is absent leaves its value empty.
		intent.putExtra("txtColumnNames", "请填写 公司名称或主联系人:company|customerName:" + (customer.searchConditions.containsKey("company|customerName") ? customer.searchConditions.get("company|customerName").toString() : "") + 
				",请填写 固定电话或手机号码:phone|mobilePhone:" + (customer.searchConditions.containsKey("phone|mobilePhone") ? customer.searchConditions.get("phone|mobilePhone").toString() : "")); 
		
		intent.putExtra("searchBound", customer.searchBound);
		intent.putExtra("isRadioRemote", 1); 
		// Request code 2 lets the activity's result callback tell this reply apart from other
		// replies.
		customer.startActivityForResult(intent, 2);
	}
}
