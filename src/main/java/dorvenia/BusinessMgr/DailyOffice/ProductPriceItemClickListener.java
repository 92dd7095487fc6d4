/*
 * Opens the tapped product price record: it reads the Row behind the list position and passes its
 * rowId to frmProductPriceList.openRecord.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;
import android.widget.AdapterView;

import dorvenia.BusinessMgr.Adapters.Row;

final class ProductPriceItemClickListener implements
		AdapterView.OnItemClickListener {
	final frmProductPriceList activity;

	ProductPriceItemClickListener(frmProductPriceList productPriceList) {
		activity = productPriceList;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view,
			int position, long id) {
		int i = ((Row) this.activity.listView.getItemAtPosition(position)).rowId;
		// Rows whose rowId is zero or negative open nothing.
		if (i > 0)
			frmProductPriceList.openRecord(this.activity, i);
	}
}
