/*
 * Returns a chosen sale line to the caller. On a row tap it reads the Row at that position, copies
 * the product id, name, price, quantity, gift flag, cost and code into an Intent, and finishes
 * with result code 1. Trademark, spec and model come from the form's table, keyed by row id.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import dorvenia.BusinessMgr.Adapters.Row;

final class SaleProductItemClickListener implements
		AdapterView.OnItemClickListener {

	private final frmSaleProductList list;

	SaleProductItemClickListener(frmSaleProductList list) {
		this.list = list;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v,
			int position, long id) {
		Intent intent;
		String productName;

	int orderId=((Row)list.listView.getItemAtPosition(position)).rowId;	;
	productName=((Row)list.listView.getItemAtPosition(position)).cellAt(1).value.toString();
		
		// Rows with an id of zero or less return nothing and leave the list open. The name cell is
		// still read before this check.
		if (orderId > 0) {
			intent = new Intent();
			intent.putExtra("productId", new StringBuilder().append(orderId).toString());
			intent.putExtra("productName", productName);
			// Cells 2 and 4 hold a label followed by the number. The literal label prefix is
			// stripped, so a cell with the price label then 12.5 yields "12.5".
			intent.putExtra("salePrice", ((Row)list.listView.getItemAtPosition(position)).cellAt(2).value.toString().replace("销售单价：", ""));
			// Trademark, spec and model come from the list's table, since the names may contain "-".
			String[] paraNames=(String[]) list.table.get(orderId);
			// The table needs an entry of at least three strings for every row id that can be
			// tapped. A missing entry leaves paraNames null.
			intent.putExtra("tradeMark", paraNames[0]);
			intent.putExtra("spec", paraNames[1]);
			intent.putExtra("model", paraNames[2]);
			intent.putExtra("quantity", ((Row)list.listView.getItemAtPosition(position)).cellAt(4).value.toString().replace("可退货数量：", ""));
			intent.putExtra("isLargess", ((Row)list.listView.getItemAtPosition(position)).cellAt(5).value.toString());
			intent.putExtra("costPrice", ((Row)list.listView.getItemAtPosition(position)).cellAt(6).value.toString());
			intent.putExtra("productCode", ((Row)list.listView.getItemAtPosition(position)).cellAt(7).value.toString());

			// Result code 1 equals Activity.RESULT_FIRST_USER, not RESULT_OK.
			list.setResult(1, intent);

			list.finish();
		}

	}

}
