/*
 * Opens the number picker to edit the lower quantity, titled as the standard display count, and
 * waits for its result under request code 4.
 */
package dorvenia.BusinessMgr.Customer;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmSelectNumber;

final class CustomerStockSelectNumberClick implements View.OnClickListener {
    final frmCustomerStock stock;

    CustomerStockSelectNumberClick(frmCustomerStock stock) {
        this.stock = stock;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.stock, frmSelectNumber.class);
        intent.putExtra("title", "标准陈列");
        // The current lower quantity text is passed in so the picker starts from it.
        intent.putExtra("inputNumber", this.stock.lowerQuantityText.getText().toString().trim());
        // isFloat 1 and isPhoneCode 0 are passed as fixed flags for this field.
        intent.putExtra("isFloat", 1);
        intent.putExtra("isPhoneCode", 0);
        this.stock.startActivityForResult(intent, 4);
    }
}
