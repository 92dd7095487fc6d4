/*
 * Opens the search condition screen for the customer list, passing the current conditions so its
 * fields start filled, and waits for a result under request code 2.
 */
package dorvenia.BusinessMgr.Customer;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmSearchCondition;

final class CustomerListSearchClick implements View.OnClickListener {
    final frmCustomerList customerList;

    CustomerListSearchClick(frmCustomerList customerList) {
        this.customerList = customerList;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.customerList, frmSearchCondition.class);
        // The extra holds four comma-separated entries, each a prompt, a column key and the
        // current value joined by colons; a key missing from searchConditions gives an empty
        // value, as in "...:address:".
        intent.putExtra("txtColumnNames", new StringBuilder().append(new StringBuilder("请填写 公司名称或主联系人:company|customerName:").append(this.customerList.searchConditions.containsKey("company|customerName") ? this.customerList.searchConditions.get("company|customerName").toString() : "").toString()).append(new StringBuilder(",请填写 固定电话或手机号码:phone|mobilePhone:").append(this.customerList.searchConditions.containsKey("phone|mobilePhone") ? this.customerList.searchConditions.get("phone|mobilePhone").toString() : "").toString()).append(new StringBuilder(",请填写 联系地址:address:").append(this.customerList.searchConditions.containsKey("address") ? this.customerList.searchConditions.get("address").toString() : "").toString()).append(new StringBuilder(",请填写 客户类别:classNames:").append(this.customerList.searchConditions.containsKey("classNames") ? this.customerList.searchConditions.get("classNames").toString() : "").toString()).toString());
        // searchBound is passed along unchanged so the search screen sees the same bound the list
        // uses.
        intent.putExtra("searchBound", this.customerList.searchBound);
        // Request code 2 marks this result when it comes back to the list activity.
        this.customerList.startActivityForResult(intent, 2);
    }
}
