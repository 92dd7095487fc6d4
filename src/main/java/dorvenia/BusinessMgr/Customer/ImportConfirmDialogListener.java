/*
 * Positive-button handler of the import confirmation; it reaches the import screen through the
 * click listener that built the dialog and calls frmCustomerImport.importCustomers.
 */
package dorvenia.BusinessMgr.Customer;

import android.content.DialogInterface;

// 导入选择的客户
final class ImportConfirmDialogListener implements DialogInterface.OnClickListener {
    final ImportConfirmClickListener owner;
    ImportConfirmDialogListener(ImportConfirmClickListener owner) {
        this.owner = owner;
    }
    
    @Override public final void onClick(DialogInterface dialog, int which) {
        frmCustomerImport.importCustomers(this.owner.owner);
    }
}
