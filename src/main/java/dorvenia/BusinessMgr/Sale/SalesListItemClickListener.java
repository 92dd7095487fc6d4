/*
 * Returns the tapped product from frmSalesList to its caller. The Record at the tapped position
 * supplies the id and cells 1 through 8. These are copied as strings into an Intent, set as result
 * 1, and then the form finishes.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import dorvenia.BusinessMgr.Adapters.Record;

final class SalesListItemClickListener implements
		AdapterView.OnItemClickListener {

	private final frmSalesList list;

	SalesListItemClickListener(frmSalesList list) {
		this.list = list;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v,
			int position, long id) {
		Intent intent;
		String productName;

	int orderId=((Record)list.listView.getItemAtPosition(position)).rowId;	;
	productName=((Record)list.listView.getItemAtPosition(position)).cellAt(1).value.toString();
		
		// Only records with a positive id are returned; any other tap leaves the list open.
		if (orderId > 0) {
			intent = new Intent();
			// The int id is sent as a string extra, so 42 becomes "42".
			intent.putExtra("productId", new StringBuilder().append(orderId).toString());
			intent.putExtra("productName", productName);
			// Trademark, spec and model are read straight from cells 2 to 4. The price and
			// quantity cells are passed without any prefix stripping.
			intent.putExtra("tradeMark", ((Record)list.listView.getItemAtPosition(position)).cellAt(2).value.toString());
			intent.putExtra("spec", ((Record)list.listView.getItemAtPosition(position)).cellAt(3).value.toString());
			intent.putExtra("model", ((Record)list.listView.getItemAtPosition(position)).cellAt(4).value.toString());
			intent.putExtra("salePrice", ((Record)list.listView.getItemAtPosition(position)).cellAt(5).value.toString());
			intent.putExtra("quantity", ((Record)list.listView.getItemAtPosition(position)).cellAt(6).value.toString());
			intent.putExtra("isLargess", ((Record)list.listView.getItemAtPosition(position)).cellAt(7).value.toString());
			intent.putExtra("costPrice", ((Record)list.listView.getItemAtPosition(position)).cellAt(8).value.toString());

			list.setResult(1, intent);

			list.finish();
		}

	}

}
