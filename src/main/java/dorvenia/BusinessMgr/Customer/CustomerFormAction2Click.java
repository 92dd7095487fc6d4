package dorvenia.BusinessMgr.Customer;

import android.view.View;

/**
 * Click listener forwarding to frmCustomer.confirmDownload on the customer form.
 */
final class CustomerFormAction2Click implements View.OnClickListener {
    final frmCustomer customer;

    CustomerFormAction2Click(frmCustomer customer) {
        this.customer = customer;
    }

    @Override
    public final void onClick(View v) {
        frmCustomer.confirmDownload(this.customer);
    }
}
