package dorvenia.BusinessMgr.Customer;

import android.view.View;

/**
 * Click listener forwarding to frmCustomerStock.confirmDelete on the stock form.
 */
final class CustomerStockAction1Click implements View.OnClickListener {
    final frmCustomerStock stock;

    CustomerStockAction1Click(frmCustomerStock stock) {
        this.stock = stock;
    }

    @Override
    public final void onClick(View v) {
        this.stock.confirmDelete();
    }
}
