/*
 * Moves the customer list one page back, rebuilds the page label from the string template and
 * reloads the list.
 */
package dorvenia.BusinessMgr.Customer;

import android.view.View;

import dorvenia.BusinessMgr.R;

final class CustomerListPrevPageClick implements View.OnClickListener {
    final frmCustomerList customerList;

    CustomerListPrevPageClick(frmCustomerList customerList) {
        this.customerList = customerList;
    }

    @Override
    public final void onClick(View v) {
        // The page number changes first, so the label text and reloadList both use the new page.
        this.customerList.currentPage--;
        // Each placeholder word in the template is swapped for its number; with 40 records, 4
        // pages and page now 2, the three words become 40, 4 and 2.
        this.customerList.pageInfo = this.customerList.getString(R.string.listview_pageinfo).replace("recordCount", new StringBuilder(String.valueOf(this.customerList.recordCount)).toString()).replace("pageCount", new StringBuilder(String.valueOf(this.customerList.pageCount)).toString()).replace("currentPage", new StringBuilder(String.valueOf(this.customerList.currentPage)).toString());
        // A searchBound of 1 labels the page as remote records, any other value as records on the
        // phone.
        this.customerList.pageInfoLabel.setText(new StringBuilder(String.valueOf(this.customerList.searchBound == 1 ? "远程记录  " : "手机记录  ")).append(this.customerList.pageInfo).toString());
        this.customerList.reloadList();
    }
}
