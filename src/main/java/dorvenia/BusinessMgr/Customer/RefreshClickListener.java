/*
 * Click handler that passes the owning frmCustomer to the static frmCustomer.confirmDelete and
 * holds no state beyond that screen.
 */
package dorvenia.BusinessMgr.Customer;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
    final frmCustomer owner;
    RefreshClickListener(frmCustomer owner) {
        super();
        this.owner = owner;
    }
    /**
     * Delete button: asks before deleting the customer.
     */
    @Override public final void onClick(View v) {
        frmCustomer.confirmDelete(this.owner);
    }
}
