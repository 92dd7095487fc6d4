/*
 * Opens the order behind a tapped row by reading Row.rowId from the owner's listView and passing
 * it to frmOrderStockList.openRecord.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.View;
import android.widget.AdapterView;

import dorvenia.BusinessMgr.Adapters.Row;

final class StockListItemClickListener implements AdapterView.OnItemClickListener {
	final frmOrderStockList owner;

	StockListItemClickListener(frmOrderStockList owner) {
		this.owner = owner;
	}

	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		final int selectedId = ((Row) this.owner.listView
				.getItemAtPosition(position)).rowId;
		// Rows whose id is 0 or less are ignored.
		if (selectedId > 0)
			frmOrderStockList.openRecord(this.owner, selectedId);
	}
}
