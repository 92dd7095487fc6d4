/*
 * Opens the frmSelectNumber picker for a type 9 stock cell, sending the current stock quantity,
 * the row id as productId, the input captured when the row was built, and the cell's key.
 */
package dorvenia.BusinessMgr.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmSelectNumber;

final class StockInputClickListener implements View.OnClickListener
{
	final RowView rowView;

	private final Context context;
	private final String stockQuantity;
	private final int productId;
	private final String inputNumber;
	private final String key;

	StockInputClickListener(RowView rowView, Context context, String stockQuantity, int productId, String inputNumber, String key)
	{
		this.rowView = rowView;
		this.context = context;

		this.stockQuantity = stockQuantity;
		this.productId = productId;
		this.inputNumber = inputNumber;
		this.key = key;
	}

	@Override
	public final void onClick(View v)
	{
		Intent intent = new Intent();
		intent.setClass(context, frmSelectNumber.class);
		// parentForm carries the simple class name of the context the row was built with; this is
		// the only picker listener here that sends it.
		intent.putExtra("parentForm", context.getClass().getSimpleName());
		intent.putExtra("title", "数量输入");
		intent.putExtra("stockQuantity", stockQuantity);
		intent.putExtra("productId", productId+"");
		intent.putExtra("inputNumber", inputNumber);
		intent.putExtra("isFloat", 1);
		intent.putExtra("isPhoneCode", 0);
		intent.putExtra("key", key);
		GridAdapter.activity.startActivityForResult(intent, 1);
	}
}
