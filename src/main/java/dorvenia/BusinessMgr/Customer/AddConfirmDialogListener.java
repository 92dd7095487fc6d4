/*
 * Positive-button handler of the add confirmation: it reaches the frmCustomer screen through the
 * click listener that built the dialog and passes it to frmCustomer.newCustomer.
 */
package dorvenia.BusinessMgr.Customer;

import android.content.DialogInterface;

// 新增客户确认对话框
final class AddConfirmDialogListener implements DialogInterface.OnClickListener {
    final AddConfirmClickListener owner;
    AddConfirmDialogListener(AddConfirmClickListener owner) {
        this.owner = owner;
    }
    
    @Override public final void onClick(DialogInterface dialog, int which) {
        frmCustomer.newCustomer(this.owner.owner);
    }
}
