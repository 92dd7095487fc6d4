/*
 * Add-button handler for frmCustomer. It asks for confirmation in an AlertDialog, and only the
 * positive button goes on to create a customer, through AddConfirmDialogListener.
 */
package dorvenia.BusinessMgr.Customer;

import android.app.AlertDialog;
import android.view.View;

import dorvenia.BusinessMgr.R;

// 新增客户确认
final class AddConfirmClickListener implements View.OnClickListener {
    final frmCustomer owner;
    AddConfirmClickListener(frmCustomer owner) {
        this.owner = owner;
    }
    
    @Override public final void onClick(View v) {
        // The negative button has no listener; AlertDialog closes itself on any button, so
        // declining does nothing else.
        AlertDialog.Builder builder = new AlertDialog.Builder(this.owner)
                .setTitle(this.owner.getString(R.string.promptMsg))
                .setMessage(this.owner.getString(R.string.addAlert))
                .setPositiveButton(this.owner.getString(R.string.add), new AddConfirmDialogListener(this))
                .setNegativeButton(this.owner.getString(R.string.no), null);  
        builder.show();
    }
}
