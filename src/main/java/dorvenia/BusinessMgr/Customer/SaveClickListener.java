package dorvenia.BusinessMgr.Customer;

import android.view.View;

final class SaveClickListener implements View.OnClickListener {
    final frmCustomer owner;
    SaveClickListener(frmCustomer owner) {
        this.owner = owner;
    }
    /**
     * Saving is done by frmCustomer.saveCustomer on the owning screen.
     */
    @Override public final void onClick(View v) {
        frmCustomer.saveCustomer(this.owner);
    }
}
