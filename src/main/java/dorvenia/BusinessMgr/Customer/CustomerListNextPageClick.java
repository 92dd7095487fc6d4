/*
 * Moves the customer list one page forward, rewrites the page label and reloads the list for the
 * new page.
 */
package dorvenia.BusinessMgr.Customer;

import android.view.View;

import dorvenia.BusinessMgr.R;

final class CustomerListNextPageClick implements View.OnClickListener {
    final frmCustomerList customerList;

    CustomerListNextPageClick(frmCustomerList customerList) {
        this.customerList = customerList;
    }

    @Override
    public final void onClick(View v) {
        // The increment comes first so both the label and reloadList use the new page number.
        this.customerList.currentPage++;
        // The template's recordCount, pageCount and currentPage words are replaced by their
        // values; with 40 records, 4 pages and page now 3, they become 40, 4 and 3.
        this.customerList.pageInfo = this.customerList.getString(R.string.listview_pageinfo).replace("recordCount", new StringBuilder(String.valueOf(this.customerList.recordCount)).toString()).replace("pageCount", new StringBuilder(String.valueOf(this.customerList.pageCount)).toString()).replace("currentPage", new StringBuilder(String.valueOf(this.customerList.currentPage)).toString());
        // searchBound 1 prefixes the label with the remote-records text, any other value with the
        // phone-records text.
        this.customerList.pageInfoLabel.setText(new StringBuilder(String.valueOf(this.customerList.searchBound == 1 ? "远程记录  " : "手机记录  ")).append(this.customerList.pageInfo).toString());
        this.customerList.reloadList();
    }
}
