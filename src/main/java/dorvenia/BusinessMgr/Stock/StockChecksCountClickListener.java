/*
 * Opens the number entry screen to type the counted quantity for the product currently shown on
 * the stock check detail form.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmSelectNumber;

final class StockChecksCountClickListener implements View.OnClickListener {
	StockChecksCountClickListener(final frmStockChecks activity) {
		this.activity = activity;
	}

	final frmStockChecks activity;

	public final void onClick(final View paramView) {
		final Intent intent = new Intent();
		intent.setClass(this.activity, frmSelectNumber.class);
		intent.putExtra("title", "盘点数量");
		intent.putExtra("parentForm", "frmStockChecks");
		intent.putExtra("productId", this.activity.productIdLabel.getText().toString());
		intent.putExtra("inputNumber", this.activity.quantityInput.getText().toString().trim());
		intent.putExtra("isFloat", 1);
		intent.putExtra("isPhoneCode", 0);
		// Request code 3 is also used when a product is picked from the search suggestions, so the
		// form's result handler cannot tell the two replies apart by code.
		this.activity.startActivityForResult(intent, 3);
	}
}
