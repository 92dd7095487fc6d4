/*
 * Click listener that leaves the stock form through goBack on the form it was built with.
 */
package dorvenia.BusinessMgr.Customer;

import android.view.View;

final class CustomerStockRefreshClick implements View.OnClickListener {
    final frmCustomerStock stock;

    CustomerStockRefreshClick(frmCustomerStock stock) {
        this.stock = stock;
    }

    @Override
    public final void onClick(View v) {
        this.stock.goBack();
    }
}
