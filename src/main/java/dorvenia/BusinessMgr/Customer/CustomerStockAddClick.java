/*
 * Asks for confirmation before starting a new stock record; only the positive button acts, via
 * CustomerStockAddConfirm, which resets the form.
 */
package dorvenia.BusinessMgr.Customer;

import android.app.AlertDialog;
import android.view.View;

import dorvenia.BusinessMgr.R;

final class CustomerStockAddClick implements View.OnClickListener {
    final frmCustomerStock stock;

    CustomerStockAddClick(frmCustomerStock stock) {
        this.stock = stock;
    }

    @Override
    public final void onClick(View v) {
        // A null negative listener means choosing no only dismisses the dialog, leaving the form
        // untouched.
        new AlertDialog.Builder(this.stock).setTitle(this.stock.getString(R.string.promptMsg)).setMessage(this.stock.getString(R.string.addAlert)).setPositiveButton(this.stock.getString(R.string.add), new CustomerStockAddConfirm(this)).setNegativeButton(this.stock.getString(R.string.no), null).show();
    }
}
