package dorvenia.BusinessMgr.Sale;

import android.view.View;
import android.widget.AdapterView;

final class SaleListItemPrintListener implements android.widget.AdapterView.OnItemClickListener {
	SaleListItemPrintListener(frmCarSale sale) {
		this.sale = sale;
	}

	public final void onItemClick(AdapterView adapterView, View view, int i, long l) {
		// Reads gatheringList, not saleItemList; only rows with a positive id reach openGathering.
		int id = ((dorvenia.BusinessMgr.Adapters.Row) sale.gatheringList.getItemAtPosition(i)).rowId;
		if (id > 0) {
			sale.openGathering(id);
		}
	}

	private final frmCarSale sale;
}
