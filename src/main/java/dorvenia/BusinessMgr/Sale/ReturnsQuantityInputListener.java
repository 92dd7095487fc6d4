/*
 * Opens frmSelectNumber to enter the return quantity with request code 3. It passes the trimmed
 * current quantity, the product id from productIdLabel and the parent form name.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmSelectNumber;

final class ReturnsQuantityInputListener implements View.OnClickListener {

    final frmOrderReturns returns;

    ReturnsQuantityInputListener(frmOrderReturns returns) {
        this.returns = returns;
    }

    @Override
    public final void onClick(View v) {

		Intent intent = new Intent();

		intent.setClass(returns, frmSelectNumber.class);
		// Unlike the price entry, this request also sends parentForm and productId along with the
		// title, number and flags.
		intent.putExtra("parentForm", "frmOrderReturns");
		intent.putExtra("productId", returns.productIdLabel.getText().toString());
		intent.putExtra("title", "退货数量");
		intent.putExtra("inputNumber", returns.quantityEdit.getText().toString().trim());
		intent.putExtra("isFloat", 1);
		intent.putExtra("isPhoneCode", 0);
		returns.startActivityForResult(intent,3);
        

	}
}
