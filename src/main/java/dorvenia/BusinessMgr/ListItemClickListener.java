/*
 * Row tap handler for frmPhoneHelper's list of Record rows.
 */
package dorvenia.BusinessMgr;

import android.view.View;
import android.widget.AdapterView;

import dorvenia.BusinessMgr.Adapters.Record;

// opens the sale, quote or memo of the tapped row; the header row (id -1) opens nothing
final class ListItemClickListener implements AdapterView.OnItemClickListener
{
	private final frmPhoneHelper activity;

	ListItemClickListener(frmPhoneHelper activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Record record = (Record) parent.getItemAtPosition(position);
		// Rows with rowId 0 or below, the header's -1 among them, do nothing; any other row passes
		// its first cell, which must be a String, and its id to openRecord.
		if (record.rowId > 0) {
			activity.openRecord((String) record.cellAt(0).value, record.rowId);
		}
	}
}
