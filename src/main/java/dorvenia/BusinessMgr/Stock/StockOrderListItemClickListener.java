/*
 * Opens the payment behind a tapped row by reading Row.rowId from the owner's paymentList and
 * passing it to frmOrderStock.openPaymentItem.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.View;
import android.widget.AdapterView;

import dorvenia.BusinessMgr.Adapters.Row;

final class StockOrderListItemClickListener implements AdapterView.OnItemClickListener {
	final frmOrderStock owner;

	StockOrderListItemClickListener(frmOrderStock owner) {
		this.owner = owner;
	}

	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		final int selectedId = ((Row) this.owner.paymentList
				.getItemAtPosition(position)).rowId;
		// Rows whose id is 0 or less are ignored.
		if (selectedId > 0)
			frmOrderStock.openPaymentItem(this.owner, selectedId);
	}
}
