/*
 * Click handler that hands control to the import screen's finishWithResult and makes no checks of
 * its own.
 */
package dorvenia.BusinessMgr.Customer;

import android.view.View;

final class ImportActionClickListener implements View.OnClickListener {
    final frmCustomerImport owner;
    ImportActionClickListener(frmCustomerImport owner) {
        this.owner = owner;
    }
    @Override public final void onClick(View v) {
        owner.finishWithResult();
    }
}
