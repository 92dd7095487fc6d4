package dorvenia.BusinessMgr.Customer;

import android.content.DialogInterface;

/**
 * Positive button of the add prompt. It calls frmCustomerStock.resetForm on the stock form.
 */
final class CustomerStockAddConfirm implements DialogInterface.OnClickListener {
    final CustomerStockAddClick add;

    CustomerStockAddConfirm(CustomerStockAddClick add) {
        this.add = add;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.add.stock.resetForm();
    }
}
