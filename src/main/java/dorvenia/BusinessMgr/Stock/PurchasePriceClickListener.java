/*
 * Opens frmSelectNumber on frmOrderStocks to enter the purchase unit price (采购单价) as a decimal,
 * seeded with the trimmed priceInput text.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmSelectNumber;

final class PurchasePriceClickListener implements View.OnClickListener {
	final frmOrderStocks a;

	PurchasePriceClickListener(frmOrderStocks a) {
		this.a = a;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this.a, frmSelectNumber.class);
		intent.putExtra("title", "采购单价");
	    intent.putExtra("inputNumber", this.a.priceInput.getText().toString().trim());
	    intent.putExtra("isFloat", 1);
	    intent.putExtra("isPhoneCode", 0);
	    // The price comes back under request code 2, which frmOrderStocks' result handler must
	    // tell apart from quantity code 3.
	    this.a.startActivityForResult(intent, 2);
	}
}
