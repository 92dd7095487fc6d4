/*
 * After confirmation, removes one stock record from t_stock by the id given at construction, shows
 * a success toast and reloads the stock list so the row disappears.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.DialogInterface;
import android.widget.Toast;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class StockListDeleteConfirmListener2 implements DialogInterface.OnClickListener {
	StockListDeleteConfirmListener2(final frmStockList activity, final int recordId) {
		this.activity = activity;
		this.recordId = recordId;
	}

	final frmStockList activity;

	private final int recordId;

	public final void onClick(final DialogInterface dialog, final int which) {
		DbUtil.deleteById("t_stock", this.recordId);
		Toast.makeText(this.activity, "删除成功！", Toast.LENGTH_LONG).show();
		this.activity.reloadList();
	}
}
