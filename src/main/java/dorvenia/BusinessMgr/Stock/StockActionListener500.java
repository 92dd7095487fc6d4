/*
 * Button handler on the stock-check screen that calls its static confirmDelete with that screen.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.View;

//删除盘点单据
final class StockActionListener500 implements View.OnClickListener {
    final frmStockCheck owner;

    StockActionListener500(final frmStockCheck frmstockcheck) {
        owner = frmstockcheck;
    }

    public final void onClick(final View v) {
        frmStockCheck.confirmDelete(owner);
    }
}
