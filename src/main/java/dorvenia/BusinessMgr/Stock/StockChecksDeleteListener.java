package dorvenia.BusinessMgr.Stock;

import android.content.DialogInterface;
import android.widget.Toast;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class StockChecksDeleteListener implements DialogInterface.OnClickListener {
	StockChecksDeleteListener(final frmStockChecks activity) {
		this.activity = activity;
	}

	final frmStockChecks activity;

	public final void onClick(final DialogInterface dialog, final int which) {
		// Deletes the current detail row by checkId, then marks the data changed and clears the
		// form for a new entry.
		DbUtil.deleteById("t_stock_checks", this.activity.checkId);
		Toast.makeText(this.activity, "删除成功！", Toast.LENGTH_LONG).show();
		this.activity.isUpdated = true;
		this.activity.resetInput();
	}
}
