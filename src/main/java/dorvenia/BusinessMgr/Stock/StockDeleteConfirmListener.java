/*
 * Deletes the current line row from t_order_stocks by the owner's itemId, shows a toast, flags the
 * owner's dataUpdated and clears the input form.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.DialogInterface;
import android.widget.Toast;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class StockDeleteConfirmListener implements DialogInterface.OnClickListener {
	final frmOrderStocks owner;

	StockDeleteConfirmListener(frmOrderStocks owner) {
		this.owner = owner;
	}

	public final void onClick(DialogInterface dialog, int which) {
		DbUtil.deleteById("t_order_stocks",
				this.owner.itemId);
		Toast.makeText(this.owner, "删除成功！", Toast.LENGTH_LONG).show();
		this.owner.dataUpdated = true;
		frmOrderStocks.resetInput(this.owner);
	}
}
