/*
 * Opens frmSelectNumber on frmProduct to enter the stock quantity (库存数量) as a decimal, seeded with
 * the trimmed quantityInput text.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmSelectNumber;

final class StockQuantityClickListener implements View.OnClickListener {
	final frmProduct a;

	StockQuantityClickListener(frmProduct a) {
		this.a = a;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this.a, frmSelectNumber.class);
		intent.putExtra("title", "库存数量");
		intent.putExtra("inputNumber",
				this.a.quantityInput.getText().toString().trim());
		intent.putExtra("isFloat", 1);
		intent.putExtra("isPhoneCode", 0);
		// The quantity comes back under request code 3; on save, it becomes t_stock.quantity
		// through numberLiteral.
		this.a.startActivityForResult(intent, 3);
	}
}
