/*
 * Opens the frmSelectNumber number picker for a type 7 input cell, passing the value captured when
 * the row was built and the cell's "rowId-column" key.
 */
package dorvenia.BusinessMgr.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmSelectNumber;

final class NumberInputClickListener implements View.OnClickListener
{
	final RowView rowView;

	private final Context context;
	private final String inputNumber;
	private final String key;

	NumberInputClickListener(RowView rowView, Context context, String inputNumber, String key)
	{
		this.rowView = rowView;
		this.context = context;

		this.inputNumber = inputNumber;
		this.key = key;
	}

	@Override
	public final void onClick(View v)
	{
		Intent intent = new Intent();
		intent.setClass(context, frmSelectNumber.class);
		intent.putExtra("title", "数量输入");
		intent.putExtra("inputNumber", inputNumber);
		intent.putExtra("isFloat", 1);
		intent.putExtra("isPhoneCode", 0);
		intent.putExtra("key", key);
		// Started from the shared GridAdapter.activity with request code 1, so that activity
		// receives the result rather than the row's context.
		GridAdapter.activity.startActivityForResult(intent, 1);
	}
}
