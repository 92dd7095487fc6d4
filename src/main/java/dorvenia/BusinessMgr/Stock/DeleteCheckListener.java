/*
 * Deletes one detail line of the stock check, identified by the id captured when the dialog was
 * built, then reloads the owner's product list so the removed line no longer shows.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.DialogInterface;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class DeleteCheckListener implements DialogInterface.OnClickListener {
    final frmStockCheck owner;
    private final int checkId;

    DeleteCheckListener(final frmStockCheck frmstockcheck, final int id) {
        owner = frmstockcheck;
        checkId = id;
    }

    public final void onClick(DialogInterface dialog, int which) {
        final String sql = (new StringBuilder(
                "delete from t_stock_checks where id=")).append(checkId)
                .toString();
        DbUtil.execute(sql, null);
        owner.loadProducts();
    }
}
