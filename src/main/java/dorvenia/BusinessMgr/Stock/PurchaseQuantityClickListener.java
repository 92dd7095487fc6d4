/*
 * Opens frmSelectNumber to enter the purchase quantity (采购数量) on frmOrderStocks, seeded with the
 * trimmed quantityInput text.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmSelectNumber;

final class PurchaseQuantityClickListener implements View.OnClickListener {
	final frmOrderStocks a;

	PurchaseQuantityClickListener(frmOrderStocks a) {
		this.a = a;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this.a, frmSelectNumber.class);
		// Unlike the other pickers, this one also sends parentForm and the productId taken from
		// productIdLabel's text.
		intent.putExtra("parentForm", "frmOrderStocks");
		intent.putExtra("productId", this.a.productIdLabel.getText().toString());
		intent.putExtra("title", "采购数量");
	    intent.putExtra("inputNumber", this.a.quantityInput.getText().toString().trim());
	    intent.putExtra("isFloat", 1);
	    intent.putExtra("isPhoneCode", 0);
	    // The quantity comes back to frmOrderStocks under request code 3.
	    this.a.startActivityForResult(intent, 3);
	}
}
