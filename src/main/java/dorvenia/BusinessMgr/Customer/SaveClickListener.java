/*
 * Click handler that passes the owning frmCustomer to the static frmCustomer.scanMemberCode and
 * does nothing else.
 */
package dorvenia.BusinessMgr.Customer;

import android.view.View;

final class SaveClickListener implements View.OnClickListener {
    final frmCustomer owner;
    SaveClickListener(frmCustomer owner) {
        this.owner = owner;
    }
    /**
     * Member code click: scans the member barcode.
     */
    @Override public final void onClick(View v) {
        frmCustomer.scanMemberCode(this.owner);
    }
}
