package dorvenia.BusinessMgr.Customer;

import android.view.View;

/**
 * Click listener forwarding to frmCustomerStock.confirmSubmit on the stock form.
 */
final class CustomerStockAction2Click implements View.OnClickListener {
    final frmCustomerStock stock;

    CustomerStockAction2Click(frmCustomerStock stock) {
        this.stock = stock;
    }

    @Override
    public final void onClick(View v) {
        this.stock.confirmSubmit();
    }
}
