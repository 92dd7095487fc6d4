/*
 * Runs once the user confirms a deletion: it removes the stock record whose id was fixed at
 * construction, reports success, then reloads the list.
 */
package dorvenia.BusinessMgr.Customer;

import android.content.DialogInterface;
import android.widget.Toast;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class StockDeleteConfirmListener implements DialogInterface.OnClickListener {

	private final frmCustomerStockList list;
	private final int recordId;

	StockDeleteConfirmListener(frmCustomerStockList customerStockList, int id) {
		this.list = customerStockList;
		this.recordId = id;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		// The dialog button argument is not checked, so any button carrying this listener deletes
		// the record.
		DbUtil.deleteById("t_customer_stock", this.recordId);
		Toast.makeText(list, "删除成功！", Toast.LENGTH_LONG).show();
		list.loadList();
	}
}
