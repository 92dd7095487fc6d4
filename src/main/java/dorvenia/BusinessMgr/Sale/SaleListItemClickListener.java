/*
 * Opens a tapped row of saleItemList by passing its Row.rowId to openSaleItem; rows whose rowId is
 * 0 or negative are ignored.
 */
package dorvenia.BusinessMgr.Sale;

import android.view.View;
import android.widget.AdapterView;

final class SaleListItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	SaleListItemClickListener(frmCarSale sale) {
		this.sale = sale;
	}

	public final void onItemClick(AdapterView adapterView, View view, int i, long l) {
		int id = ((dorvenia.BusinessMgr.Adapters.Row) sale.saleItemList.getItemAtPosition(i)).rowId;
		if (id > 0) {
			sale.openSaleItem(id);
		}
	}

	private final frmCarSale sale;
}
