/*
 * Opens the detail view for a tapped product row. The product id comes from the rowId of the Row
 * at that position.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.View;
import android.widget.AdapterView;

import dorvenia.BusinessMgr.Adapters.Row;

final class ProductListItemClickListener implements AdapterView.OnItemClickListener {
	final frmProductList productList;

	ProductListItemClickListener(frmProductList productList) {
		this.productList = productList;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int rid = ((Row)this.productList.listView.getItemAtPosition(position)).rowId;
		// A rowId of 0 or less opens nothing.
		if (rid > 0) {
			frmProductList.openProductDetail(this.productList, rid);
		}
	}
}
