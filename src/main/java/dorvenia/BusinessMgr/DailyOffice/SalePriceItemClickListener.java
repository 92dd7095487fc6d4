/*
 * Opens the tapped sale price record: it reads the Row behind the list position and passes its
 * rowId to frmSalePriceList.openRecord.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;
import android.widget.AdapterView;

import dorvenia.BusinessMgr.Adapters.Row;

final class SalePriceItemClickListener implements
		AdapterView.OnItemClickListener {
	final frmSalePriceList activity;

	SalePriceItemClickListener(frmSalePriceList salePriceList) {
		activity = salePriceList;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view,
			int position, long id) {
		int i = ((Row) this.activity.listView.getItemAtPosition(position)).rowId;
		// Rows whose rowId is zero or negative open nothing.
		if (i > 0)
			frmSalePriceList.openRecord(this.activity, i);
	}
}
