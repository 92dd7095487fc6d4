/*
 * Opens frmSelectNumber to edit the shelf stock quantity, seeded with the trimmed text now in the
 * quantity field.
 */
package dorvenia.BusinessMgr.Customer;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmSelectNumber;

final class StockInputNumberClickListener implements View.OnClickListener {
	
	private final frmCustomerStock stock;
	
	StockInputNumberClickListener(frmCustomerStock customerStock) {
		this.stock = customerStock;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(stock, frmSelectNumber.class);
		intent.putExtra("title", "货架库存");
		intent.putExtra("inputNumber", stock.quantityText.getText().toString().trim());
		// The flags isFloat 1 and isPhoneCode 0 are passed as ints, and request code 3 identifies
		// this reply in the activity's result callback.
		intent.putExtra("isFloat", 1);
		intent.putExtra("isPhoneCode", 0); 
		stock.startActivityForResult(intent, 3);
	}
}
