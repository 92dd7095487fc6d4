/*
 * Opens frmSelectNumber for the line's total amount, prefilled with the current total and allowing
 * decimals. The result returns to the sales screen under request code 5, apart from the price and
 * quantity codes.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmSelectNumber;

final class CarSalesTotalInputListener
	implements View.OnClickListener
{
	final frmCarSales activity;

	CarSalesTotalInputListener(frmCarSales sales)
	{
		this.activity = sales;
	}

	public final void onClick(View view)
	{
		Intent intent = new Intent();
		intent.setClass(this.activity, frmSelectNumber.class);
		intent.putExtra("title", "合计金额");
		intent.putExtra("inputNumber", this.activity.sumTotalInput.getText().toString().trim());
		intent.putExtra("isFloat", 1);
		intent.putExtra("isPhoneCode", 0);
		this.activity.startActivityForResult(intent, 5);
	}
}
