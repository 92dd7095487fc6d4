/*
 * Syncs a type 9 stock-input cell with the grid's inputs map after each change: non-blank text is
 * stored untrimmed under the cell key, and empty or all-space text removes the key so the cell
 * counts as not entered.
 */
package dorvenia.BusinessMgr.Adapters;

import android.text.Editable;
import android.text.TextWatcher;

final class NoteTextWatcher implements TextWatcher
{
	final RowView rowView;

	private final String key;

	NoteTextWatcher(RowView rowView, String key)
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
