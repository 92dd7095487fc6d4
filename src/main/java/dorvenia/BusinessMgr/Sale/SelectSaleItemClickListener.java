/*
 * Returns the tapped sale order from frmSelectSaleList as result 1. The Intent carries the Row's
 * id plus the company, order code, arrearage and customer id from cells 1, 3, 6 and 7.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import dorvenia.BusinessMgr.Adapters.Row;

final class SelectSaleItemClickListener implements
		AdapterView.OnItemClickListener {

	private final frmSelectSaleList list;

	SelectSaleItemClickListener(frmSelectSaleList list) {
		this.list = list;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v,
			int position, long id) {
		Intent intent;

	int orderId=((Row)list.listView.getItemAtPosition(position)).rowId;
	String company=((Row)list.listView.getItemAtPosition(position)).cellAt(1).value.toString();
	String orderCode=((Row)list.listView.getItemAtPosition(position)).cellAt(3).value.toString();
	String arrearage=((Row)list.listView.getItemAtPosition(position)).cellAt(6).value.toString();
	String customerId=((Row)list.listView.getItemAtPosition(position)).cellAt(7).value.toString();	
	// The cells are read before this check, so even a row with an id of zero or less needs cells
	// up to index 7.
	if (orderId > 0) {
			intent = new Intent();
			// The order id is sent as a string, so 105 becomes "105".
			intent.putExtra("orderSaleId", new StringBuilder().append(orderId).toString());
			intent.putExtra("company", company);
			intent.putExtra("orderSaleCode", orderCode);
			intent.putExtra("customerId", customerId);
			intent.putExtra("arrearage", arrearage);
			list.setResult(1,intent);
			list.finish();
		}

	}

}
