/*
 * Confirmed deletion of the current stock-check order. It removes the header row by id and its
 * detail rows by fid, flags the screen as updated, then resets the screen for a new order.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.DialogInterface;
import android.widget.Toast;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final frmStockCheck owner;

    ConfirmDeleteListener(final frmStockCheck frmstockcheck) {
        owner = frmstockcheck;
    }

    public final void onClick(final DialogInterface dialog, final int which) {
        DbUtil.deleteById("t_stock_check", owner.orderId);
        DbUtil.deleteByFid("t_stock_checks", owner.orderId);
        Toast.makeText(owner, "删除成功！", Toast.LENGTH_LONG).show();
        owner.updated = true;
        frmStockCheck.resetForNew(owner);
    }
}
