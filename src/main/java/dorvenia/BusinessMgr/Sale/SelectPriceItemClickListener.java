/*
 * Returns the tapped price row of frmSelectPrice as result 2. The discount comes from cell 2 and
 * the price from cell 3, under the same keys the confirm button uses.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import dorvenia.BusinessMgr.Adapters.Record;

final class SelectPriceItemClickListener implements AdapterView.OnItemClickListener {

	private final frmSelectPrice price;

	SelectPriceItemClickListener(frmSelectPrice price) {
		this.price = price;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v,
			int position, long id) {
		Intent intent;

		int orderId = ((Record) price.listView.getItemAtPosition(position)).rowId;
		;
		String discount = ((Record) price.listView.getItemAtPosition(position))
				.cellAt(2).value.toString();
		String selectPrice = ((Record) price.listView
				.getItemAtPosition(position)).cellAt(3).value.toString();

		// The cells are read before this id check, so every tapped record needs cells 2 and 3 even
		// when its id is zero or less.
		if (orderId > 0) {
			intent = new Intent();
			intent.putExtra("discount", discount);
			intent.putExtra("selectPrice", selectPrice);
			price.setResult(2, intent);
			price.finish();
		}

	}

}
