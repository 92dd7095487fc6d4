/*
 * Rows with a positive rowId hold the order id (os.id) set by the loader and are passed to
 * showOrder; header and total rows have rowId -1 and are ignored.
 */
package dorvenia.BusinessMgr.Report;

import android.view.View;
import android.widget.AdapterView;

import dorvenia.BusinessMgr.Adapters.Record;

// 行点击事件
final class StockDetailItemClickListener implements AdapterView.OnItemClickListener {
	final frmStockDetailReport innerClass;

	StockDetailItemClickListener(frmStockDetailReport object) {
		super();
		innerClass = object;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		Record record = (Record) innerClass.listView.getItemAtPosition(position);
		int _id = record.rowId;

		if (_id > 0) {
			frmStockDetailReport.showOrder(innerClass, _id);
		}
	}
}
