/*
 * Button handler on the stock-check screen that calls its static openEditList with that screen.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.View;

//打开盘点批量录入
final class StockActionListener400 implements View.OnClickListener {
    final frmStockCheck owner;

    StockActionListener400(final frmStockCheck frmstockcheck) {
        owner = frmstockcheck;
    }

    public final void onClick(final View v) {
        frmStockCheck.openEditList(owner);
    }
}
