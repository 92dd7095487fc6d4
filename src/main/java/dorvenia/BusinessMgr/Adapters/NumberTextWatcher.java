/*
 * Syncs a type 7 cell with the grid's inputs map after each edit: non-blank text replaces the
 * stored value as typed, untrimmed, while blank text removes the key, dropping even the value
 * seeded from the cell when the row was built.
 */
package dorvenia.BusinessMgr.Adapters;

import android.text.Editable;
import android.text.TextWatcher;

final class NumberTextWatcher implements TextWatcher
{
	final RowView rowView;

	private final String key;

	NumberTextWatcher(RowView rowView, String key)
	{
		this.rowView =  rowView;

		this.key = key;
	}

	@Override
	public final void afterTextChanged(Editable s)
	{
		if(!s.toString().trim().equals(""))
		{
			// 录入
			rowView.grid.inputs.put(key, s.toString());
		}
		else
		{
			// 删除
			if(rowView.grid.inputs.containsKey(key))
				rowView.grid.inputs.remove(key);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after)
	{

	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count)
	{

	}
}
