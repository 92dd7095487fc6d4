/*
 * Opens the tapped work log row through openRecord, using the rowId of the Record at that
 * position.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;
import android.widget.AdapterView;

import dorvenia.BusinessMgr.Adapters.Record;

final class WorkLogListItemClickListener implements
		AdapterView.OnItemClickListener {

	WorkLogListItemClickListener(frmWorkLogList list) {
		this.list = list;
	}

	final frmWorkLogList list;
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Record r = (Record) list.listView.getItemAtPosition(position);
		int workLogId = r.rowId;
		// Rows whose rowId is zero or negative are not opened.
		if (workLogId > 0)
			list.openRecord(workLogId);
	}
}
