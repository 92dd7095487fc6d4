package dorvenia.BusinessMgr.Customer;

import android.view.View;

/**
 * Click listener forwarding to frmCustomerStock.confirmDownload on the stock form.
 */
final class CustomerStockAction3Click implements View.OnClickListener {
    final frmCustomerStock stock;

    CustomerStockAction3Click(frmCustomerStock stock) {
        this.stock = stock;
    }

    @Override
    public final void onClick(View v) {
        this.stock.confirmDownload();
    }
}
