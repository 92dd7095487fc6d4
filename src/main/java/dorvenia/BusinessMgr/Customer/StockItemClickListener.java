/*
 * Opens the edit screen for the tapped stock row through openEditStock.
 */
package dorvenia.BusinessMgr.Customer;

import android.view.View;
import android.widget.AdapterView;

final class StockItemClickListener implements AdapterView.OnItemClickListener {
	
	private final frmCustomerStockList list;
	
	StockItemClickListener(frmCustomerStockList customerStockList) {
		this.list = customerStockList;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> a, View v, int position, long id) {
		final int rowId = ((dorvenia.BusinessMgr.Adapters.Row) list.listView.getItemAtPosition(position)).rowId;
		// Rows whose id is zero or less are ignored, so nothing opens for them.
		if (rowId > 0) {
			list.openEditStock(rowId);
		}
	}
}
