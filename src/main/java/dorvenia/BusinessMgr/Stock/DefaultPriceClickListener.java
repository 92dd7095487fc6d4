/*
 * Opens frmSelectNumber to enter the default unit price (默认单价) as a decimal, seeded with the
 * trimmed salePriceInput text.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmSelectNumber;

final class DefaultPriceClickListener implements View.OnClickListener {
	final frmProduct a;

	DefaultPriceClickListener(frmProduct a) {
		this.a = a;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this.a, frmSelectNumber.class);
		intent.putExtra("title", "默认单价");
		intent.putExtra("inputNumber",
				this.a.salePriceInput.getText().toString().trim());
		intent.putExtra("isFloat", 1);
		intent.putExtra("isPhoneCode", 0);
		// The result comes back under request code 2; on save, this value fills all four sale
		// price columns of t_product_price.
		this.a.startActivityForResult(intent, 2);
	}
}
