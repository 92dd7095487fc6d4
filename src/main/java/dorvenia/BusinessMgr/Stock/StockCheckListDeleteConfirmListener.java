/*
 * After the user confirms, removes one stock check together with its detail lines, shows a success
 * toast and reloads the current list page.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.DialogInterface;
import android.widget.Toast;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class StockCheckListDeleteConfirmListener implements DialogInterface.OnClickListener {
	StockCheckListDeleteConfirmListener(final frmStockCheckList activity, final int recordId) {
		this.activity = activity;
		this.recordId = recordId;
	}

	final frmStockCheckList activity;

	private final int recordId;

	public final void onClick(final DialogInterface dialog, final int which) {
		// The header row in t_stock_check is removed by id and its detail rows in t_stock_checks
		// by fid, so no lines are left pointing at a missing check.
		DbUtil.deleteById("t_stock_check", this.recordId);
		DbUtil.deleteByFid("t_stock_checks", this.recordId);
		Toast.makeText(this.activity, "删除成功！", Toast.LENGTH_LONG).show();
		this.activity.loadPage();
	}
}
