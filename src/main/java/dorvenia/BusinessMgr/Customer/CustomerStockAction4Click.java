package dorvenia.BusinessMgr.Customer;

import android.view.View;

/**
 * Click listener forwarding to frmCustomerStock.confirmSave on the stock form.
 */
final class CustomerStockAction4Click implements View.OnClickListener {
    final frmCustomerStock stock;

    CustomerStockAction4Click(frmCustomerStock stock) {
        this.stock = stock;
    }

    @Override
    public final void onClick(View v) {
        this.stock.confirmSave();
    }
}
