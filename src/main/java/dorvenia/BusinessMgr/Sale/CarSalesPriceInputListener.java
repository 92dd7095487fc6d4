/*
 * Opens frmSelectNumber for the unit sale price, prefilled with the current price text and
 * allowing decimals. The result returns to the sales screen under request code 3, apart from codes
 * 1, 4 and 5 used by the other pickers.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmSelectNumber;

final class CarSalesPriceInputListener
	implements View.OnClickListener
{
	final frmCarSales activity;

	CarSalesPriceInputListener(frmCarSales sales)
	{
		this.activity = sales;
	}

	public final void onClick(View view)
	{
		Intent intent = new Intent();
		intent.setClass(this.activity, frmSelectNumber.class);
		intent.putExtra("title", "销售单价");
		intent.putExtra("inputNumber", this.activity.priceInput.getText().toString().trim());
		intent.putExtra("isFloat", 1);
		intent.putExtra("isPhoneCode", 0);
		this.activity.startActivityForResult(intent, 3);
	}
}
