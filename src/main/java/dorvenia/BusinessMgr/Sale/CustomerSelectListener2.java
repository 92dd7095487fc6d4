/*
 * Opens a customer picker for the owning order-gathering screen when clicked. Both branches start
 * an activity for result with request code 10 and a fixed customer-class label, so the owner gets
 * the chosen customer back through its result handler. Only the frmSelectCustomer branch also
 * passes an arrearage-customer label.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmInputCustomer;
import dorvenia.BusinessMgr.Customer.frmSelectCustomer;

final class CustomerSelectListener2 implements View.OnClickListener {
    CustomerSelectListener2(frmOrderGathering frmordergathering) {
        super();
        owner = frmordergathering;
    }

    @Override
    public final void onClick(View view) {
        // A scan-device value of exactly 2 selects frmSelectCustomer; any other value selects
        // frmInputCustomer.
        if (owner.publicVariable.getScanDevice() == 2) {
            Intent intent = new Intent();
            intent.putExtra("customerClass", "\u9500\u552E\u5BA2\u6237");
            intent.putExtra("arrearageCustomer", "\u6B20\u6B3E\u5BA2\u6237");
            intent.setClass(owner, frmSelectCustomer.class);
            owner.startActivityForResult(intent, 10);
            return;
        } else {
            Intent intent1 = new Intent();
            intent1.putExtra("customerClass", "\u9500\u552E\u5BA2\u6237");
            intent1.setClass(owner, frmInputCustomer.class);
            owner.startActivityForResult(intent1, 10);
            return;
        }
    }

    final frmOrderGathering owner;
}
