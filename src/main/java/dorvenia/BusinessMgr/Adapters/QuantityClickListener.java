/*
 * Opens the frmSelectNumber picker for a type 6 quantity cell, sending the row id as productId
 * along with the input captured at row build time and the cell's key.
 */
package dorvenia.BusinessMgr.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmSelectNumber;

final class QuantityClickListener implements View.OnClickListener
{
	final RowView rowView;

	private final Context context;
	private final int productId;
	private final String inputNumber;
	private final String key;

	QuantityClickListener(RowView rowView, Context context, int productId, String inputNumber, String key)
	{
		this.rowView = rowView;
		this.context = context;

		this.productId = productId;
		this.inputNumber = inputNumber;
		this.key = key;
	}

	@Override
	public final void onClick(View v)
	{
		Intent intent = new Intent();
		intent.setClass(context, frmSelectNumber.class);
		intent.putExtra("title", "数量输入");
		// Concatenation sends the id as a string, e.g. 42 becomes "42".
		intent.putExtra("productId", productId+"");
		intent.putExtra("inputNumber", inputNumber);
		intent.putExtra("isFloat", 1);
		intent.putExtra("isPhoneCode", 0);
		intent.putExtra("key", key);
		// Request code 1, the same as the other pickers use.
		GridAdapter.activity.startActivityForResult(intent, 1);
	}
}
