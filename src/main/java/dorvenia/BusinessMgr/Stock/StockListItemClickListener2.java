/*
 * Handles a tap on a stock list row: the clicked Row is fetched by position, and only a row with a
 * positive rowId is handed to frmStockList.access$100.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.View;
import android.widget.AdapterView;

import dorvenia.BusinessMgr.Adapters.Row;

final class StockListItemClickListener2 implements AdapterView.OnItemClickListener {
	final frmStockList stockList;
	StockListItemClickListener2(frmStockList frmstocklist) {
		stockList = frmstocklist;
	}
	public final void onItemClick(AdapterView parent, View view,
			int position, final long id) {
		Row row = (Row) stockList.listView
				.getItemAtPosition(position);
		// A rowId of 0 or below is ignored.
		if (row.rowId > 0)
			frmStockList.access$100(stockList, row.rowId);
	}
}
