/*
 * Opens frmSelectNumber to type a sale price, seeded with the trimmed text of priceEdit and with
 * the isFloat flag set to 1.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmSelectNumber;

final class SelectPriceInputListener implements View.OnClickListener {

    final frmSelectPrice price;

    SelectPriceInputListener(frmSelectPrice price) {
        this.price = price;
    }

    @Override
    public final void onClick(View v) {
		Intent intent = new Intent();

		intent.setClass(price, frmSelectNumber.class);
		intent.putExtra("title", "销售价格");
		intent.putExtra("inputNumber", price.priceEdit.getText().toString().trim());
		intent.putExtra("isFloat", 1);
		intent.putExtra("isPhoneCode", 0);
		// Request code 1 marks this number entry among the results that frmSelectPrice receives.
		price.startActivityForResult(intent,1);
	}
}
