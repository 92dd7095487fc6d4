/*
 * Opens frmSelectNumber to enter the cost unit price (成本单价) as a decimal, seeded with the trimmed
 * costPriceInput text.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmSelectNumber;

final class CostPriceClickListener implements View.OnClickListener {
	final frmProduct a;

	CostPriceClickListener(frmProduct a) {
		this.a = a;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this.a, frmSelectNumber.class);
		intent.putExtra("title", "成本单价");
		intent.putExtra("inputNumber",
				this.a.costPriceInput.getText().toString().trim());
		intent.putExtra("isFloat", 1);
		intent.putExtra("isPhoneCode", 0);
		// The result comes back under request code 6; on save, the field's text becomes
		// t_stock.costPrice through numberLiteral.
		this.a.startActivityForResult(intent, 6);
	}
}
