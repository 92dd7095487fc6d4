/*
 * Dialog-button handler that deletes one t_customer_price row, whose id is fixed when the listener
 * is built. It then shows a toast and calls the owner's queryData.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.content.DialogInterface;
import android.widget.Toast;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class StockPriceDeleteListener implements DialogInterface.OnClickListener {

    final frmStockPriceList owner;
    private final int rowId;

    StockPriceDeleteListener(frmStockPriceList owner, int i) {
        this.owner = owner;
        this.rowId = i;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DbUtil.deleteById("t_customer_price", this.rowId);
        Toast.makeText(this.owner, "删除成功！", Toast.LENGTH_LONG).show();
        owner.queryData();
    }
}
