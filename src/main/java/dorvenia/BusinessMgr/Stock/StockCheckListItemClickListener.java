/*
 * Opens the stock check behind a tapped row of the stock check list.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.View;
import android.widget.AdapterView;

import dorvenia.BusinessMgr.Adapters.Row;

final class StockCheckListItemClickListener implements AdapterView.OnItemClickListener {
	StockCheckListItemClickListener(final frmStockCheckList activity) {
		this.activity = activity;
	}

	final frmStockCheckList activity;

	public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		final int recordId = ((Row) this.activity.listView.getItemAtPosition(position)).rowId;
		// Only rows with a positive rowId open a check; a row whose rowId is zero or negative is
		// ignored.
		if (recordId > 0) {
			frmStockCheckList.openCheck(this.activity, recordId);
		}
	}
}
