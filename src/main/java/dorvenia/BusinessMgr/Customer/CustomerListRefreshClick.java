package dorvenia.BusinessMgr.Customer;

import android.view.View;

/**
 * Click listener that calls openNewCustomer() on the customer list it was built with.
 */
final class CustomerListRefreshClick implements View.OnClickListener {
    final frmCustomerList customerList;

    CustomerListRefreshClick(frmCustomerList customerList) {
        this.customerList = customerList;
    }

    @Override
    public final void onClick(View v) {
        this.customerList.openNewCustomer();
    }
}
