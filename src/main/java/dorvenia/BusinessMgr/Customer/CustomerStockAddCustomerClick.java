/*
 * Opens the customer input screen to pick a customer for the stock record, waiting for its result
 * under request code 1.
 */
package dorvenia.BusinessMgr.Customer;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmInputCustomer;

final class CustomerStockAddCustomerClick implements View.OnClickListener {
    final frmCustomerStock stock;

    CustomerStockAddCustomerClick(frmCustomerStock stock) {
        this.stock = stock;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        // customerClass is passed fixed as the sales-customer category.
        intent.putExtra("customerClass", "销售客户");
        intent.setClass(this.stock, frmInputCustomer.class);
        this.stock.startActivityForResult(intent, 1);
    }
}
