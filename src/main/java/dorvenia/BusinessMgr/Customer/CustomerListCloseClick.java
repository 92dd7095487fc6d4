/*
 * Closes the customer list screen when its button is clicked, by finishing the activity it was
 * built with.
 */
package dorvenia.BusinessMgr.Customer;

import android.view.View;

final class CustomerListCloseClick implements View.OnClickListener {
    final frmCustomerList customerList;

    CustomerListCloseClick(frmCustomerList customerList) {
        this.customerList = customerList;
    }

    @Override
    public final void onClick(View v) {
        this.customerList.finish();
    }
}
