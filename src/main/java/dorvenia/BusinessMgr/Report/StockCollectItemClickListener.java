/*
 * Opens the per-customer detail screen when a data row of the collect report is tapped. It passes
 * the row's id as the "customerId" extra and the current searchBound, so the detail screen queries
 * the same source; header and total rows carry rowId -1 and are ignored.
 */
package dorvenia.BusinessMgr.Report;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import dorvenia.BusinessMgr.Adapters.Record;

// 行点击事件
final class StockCollectItemClickListener implements AdapterView.OnItemClickListener {
	final frmStockCollectReport innerClass;

	 StockCollectItemClickListener(frmStockCollectReport object) {
		innerClass = object;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		Record record = (Record) innerClass.listView.getItemAtPosition(position);
		int _id = record.rowId;

		if (_id > 0) {
			Intent intent = new Intent();
			intent.putExtra("customerId", String.valueOf(_id));
			intent.putExtra("searchBound", innerClass.searchBound);
			intent.setClass(innerClass, frmStockDetailReport.class);
			innerClass.startActivity(intent);
		}
	}
}
