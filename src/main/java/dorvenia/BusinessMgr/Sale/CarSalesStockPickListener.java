/*
 * Opens frmInputStockProduct to pick a stock product, passing the storage label's text as the
 * storageId extra; the choice returns to the sales screen under request code 1.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmInputStockProduct;

final class CarSalesStockPickListener
	implements View.OnClickListener
{
	final frmCarSales activity;

	CarSalesStockPickListener(frmCarSales sales)
	{
		this.activity = sales;
	}

	public final void onClick(View view)
	{
		Intent intent = new Intent();
		intent.putExtra("storageId", this.activity.storageLabel.getText().toString());
		intent.setClass(this.activity, frmInputStockProduct.class);
		this.activity.startActivityForResult(intent, 1);
	}
}
