/*
 * Opens frmSelectNumber for the sale quantity, prefilled with the current quantity and allowing
 * decimals. It passes the product id and the stock figure from the screen's labels, and the stock
 * is also appended to the title. The result returns to the sales screen under request code 4.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmSelectNumber;

final class CarSalesQuantityInputListener
	implements View.OnClickListener
{
	final frmCarSales activity;

	CarSalesQuantityInputListener(frmCarSales sales)
	{
		this.activity = sales;
	}

	public final void onClick(View view)
	{
		Intent intent = new Intent();
		intent.setClass(this.activity, frmSelectNumber.class);
		intent.putExtra("parentForm", "frmCarSales");
		intent.putExtra("productId", this.activity.productIdLabel.getText().toString());
		intent.putExtra("stockQuantity", this.activity.stockQuantityLabel.getText().toString());
		intent.putExtra("title", "销售数量，库存" + this.activity.stockQuantityLabel.getText().toString());
		intent.putExtra("inputNumber", this.activity.quantityInput.getText().toString().trim());
		intent.putExtra("isFloat", 1);
		intent.putExtra("isPhoneCode", 0);
		this.activity.startActivityForResult(intent, 4);
	}
}
