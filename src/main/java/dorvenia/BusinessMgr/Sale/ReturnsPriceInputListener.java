/*
 * Opens the frmSelectNumber entry screen for the return unit price. It seeds the screen with the
 * trimmed current price text and sets the isFloat flag to 1.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmSelectNumber;

final class ReturnsPriceInputListener implements View.OnClickListener {

    final frmOrderReturns returns;

    ReturnsPriceInputListener(frmOrderReturns returns) {
        this.returns = returns;
    }

    @Override
    public final void onClick(View v) {

		Intent intent = new Intent();
		intent.setClass(returns, frmSelectNumber.class);
		intent.putExtra("title", "退货单价");
		intent.putExtra("inputNumber", returns.priceEdit.getText().toString().trim());
		intent.putExtra("isFloat", 1);
		intent.putExtra("isPhoneCode", 0);
	    // Request code 2 lets frmOrderReturns tell this price result apart from a product pick (1)
	    // and a quantity entry (3).
	    returns.startActivityForResult(intent,2);


	}
}
