/*
 * Click listener whose onClick does nothing; the stored customer list is never read.
 */
package dorvenia.BusinessMgr.Customer;

import android.view.View;

final class CustomerListNoOpClick implements View.OnClickListener {
    final frmCustomerList customerList;

    CustomerListNoOpClick(frmCustomerList customerList) {
        this.customerList = customerList;
    }

    @Override
    public final void onClick(View v) {
    }
}
