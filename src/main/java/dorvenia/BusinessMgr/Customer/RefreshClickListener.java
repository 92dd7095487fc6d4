package dorvenia.BusinessMgr.Customer;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
    final frmCustomer owner;
    RefreshClickListener(frmCustomer owner) {
        super();
        this.owner = owner;
    }
    /**
     * Reloading is done by frmCustomer.refreshCustomers on the owner.
     */
    @Override public final void onClick(View v) {
        frmCustomer.refreshCustomers(this.owner);
    }
}
