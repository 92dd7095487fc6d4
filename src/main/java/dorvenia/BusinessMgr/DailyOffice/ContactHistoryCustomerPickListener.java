/*
 * Opens a customer chooser from the contact form and waits for its result under request code 10,
 * so the choice comes back to the form through its activity result.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmInputCustomer;
import dorvenia.BusinessMgr.Customer.frmSelectCustomer;

final class ContactHistoryCustomerPickListener implements View.OnClickListener {

    ContactHistoryCustomerPickListener(frmContactHistory form) {
        this.history = form;
    }

    final frmContactHistory history;

    public void onClick(View v) {
        // getScanDevice() returning 2 opens the frmSelectCustomer list; any other value opens
        // frmInputCustomer. Both use code 10, so the form cannot tell the two apart by request
        // code.
        if (history.app.getScanDevice() == 2) {
            Intent intent = new Intent();
            intent.setClass(history, frmSelectCustomer.class);
            history.startActivityForResult(intent, 10);
        } else {
            Intent intent = new Intent();
            intent.setClass(history, frmInputCustomer.class);
            history.startActivityForResult(intent,
                    10);
        }
    }
}
