/*
 * Advances the customer list by one page, rebuilds the page caption, then reloads the list.
 */
package dorvenia.BusinessMgr.Customer;

import android.view.View;

import dorvenia.BusinessMgr.R;

final class CustomerNextPageClickListener implements View.OnClickListener {
	
	private final frmSelectCustomer customer;
	
	CustomerNextPageClickListener(frmSelectCustomer selectCustomer) {
		this.customer = selectCustomer;
	}
	
	@Override
	public final void onClick(View v) {
		customer.currentPage++;
		// Fills the resource template by replacing the literal tokens recordCount, pageCount and
		// currentPage; the increment comes first, so the caption shows the new page.
		customer.pageInfo = customer.getString(R.string.listview_pageinfo).replace("recordCount", customer.recordCount + "").replace("pageCount", customer.pageCount + "").replace("currentPage", customer.currentPage + "");
		// A searchBound of 1 prefixes the remote-records label, and any other value the
		// phone-records label.
		customer.pageInfoLabel.setText(((customer.searchBound == 1) ? "远程记录" : "手机记录") + "  " + customer.pageInfo);
		customer.loadList();
	}
}
