/*
 * Starts a customer chooser for a frmOrderReturn under request code 1. Both routes pass the same
 * fixed customerClass string.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmInputCustomer;
import dorvenia.BusinessMgr.Customer.frmSelectCustomer;

final class ReturnCustomerPickListener implements View.OnClickListener {
    final frmOrderReturn activity;

    ReturnCustomerPickListener(frmOrderReturn activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // getScanDevice equal to 2 opens frmSelectCustomer, and any other value opens
        // frmInputCustomer.
        if (this.activity.app.getScanDevice() == 2) {
            Intent intent = new Intent();
            intent.putExtra("customerClass", "销售客户");
            intent.setClass(activity, frmSelectCustomer.class);
            this.activity.startActivityForResult(intent, 1);
        } else {
            Intent intent = new Intent();
            intent.putExtra("customerClass", "销售客户");
            intent.setClass(activity, frmInputCustomer.class);
            // Both branches use request code 1, so the activity handles the returned customer the
            // same way whichever screen ran.
            this.activity.startActivityForResult(intent, 1);
        }
    }
}
