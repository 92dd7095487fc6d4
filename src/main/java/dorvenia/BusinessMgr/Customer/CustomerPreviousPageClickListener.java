/*
 * Moves the customer list back one page, rebuilds the page caption, then reloads the list.
 */
package dorvenia.BusinessMgr.Customer;

import android.view.View;

import dorvenia.BusinessMgr.R;

final class CustomerPreviousPageClickListener implements View.OnClickListener {
	
	private final frmSelectCustomer customer;
	
	CustomerPreviousPageClickListener(frmSelectCustomer selectCustomer) {
		this.customer = selectCustomer;
	}
	
	@Override
	public final void onClick(View v) {
		customer.currentPage--;
		// The decrement comes first, so the replaced currentPage token and the reload both use the
		// new page number.
		customer.pageInfo = customer.getString(R.string.listview_pageinfo).replace("recordCount", customer.recordCount + "").replace("pageCount", customer.pageCount + "").replace("currentPage", customer.currentPage + "");
		// A searchBound of 1 selects the remote-records prefix; any other value selects the
		// phone-records prefix.
		customer.pageInfoLabel.setText(((customer.searchBound == 1) ? "远程记录" : "手机记录") + "  " + customer.pageInfo);
		customer.loadList();
	}
}
