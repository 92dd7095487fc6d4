/*
 * Item click handler for the note list. It reads the Row at the clicked position and opens that
 * note through frmNotandumList.openNotandum.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;
import android.widget.AdapterView;

import dorvenia.BusinessMgr.Adapters.Row;

final class ItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final frmNotandumList listActivity;

	ItemClickListener(frmNotandumList frmnotandumlist) {
		listActivity = frmnotandumlist;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int position,
			long itemId) {
		int id = ((Row) (listActivity.listView.getItemAtPosition(position))).rowId;
		// Rows with a rowId of zero or below are ignored, so clicking them opens nothing.
		if (id > 0) {
			frmNotandumList.openNotandum(listActivity, id);
		}
	}
}
