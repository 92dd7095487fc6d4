package dorvenia.BusinessMgr.Customer;

import android.view.View;

/**
 * Click listener that forwards to frmCustomerList.toggleScreen on the owning list.
 */
final class CustomerListReloadClick implements View.OnClickListener{
    final frmCustomerList customerList;

    CustomerListReloadClick(frmCustomerList customerList) {
        this.customerList = customerList;
    }

    @Override
    public void onClick(View v) {
        this.customerList.toggleScreen();
    }
}
