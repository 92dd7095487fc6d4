/*
 * Dialog button handler that finishes the stock form activity; the clicked button index is
 * ignored.
 */
package dorvenia.BusinessMgr.Customer;

import android.content.DialogInterface;

final class CustomerStockCancelClick implements DialogInterface.OnClickListener {
    final frmCustomerStock stock;

    CustomerStockCancelClick(frmCustomerStock stock) {
        this.stock = stock;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.stock.finish();
    }
}
