package dorvenia.BusinessMgr.Customer;

import android.view.View;

/**
 * Click listener that forwards to frmCustomer.confirmSubmit on the form it was built with.
 */
final class CustomerFormOnClick implements View.OnClickListener {
    final frmCustomer customer;

    CustomerFormOnClick(frmCustomer customer) {
        this.customer = customer;
    }

    @Override
    public final void onClick(View v) {
        frmCustomer.confirmSubmit(this.customer);
    }
}
