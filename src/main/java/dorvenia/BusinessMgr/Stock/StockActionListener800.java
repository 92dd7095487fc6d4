/*
 * Button handler on the stock-check screen that calls its static confirmSubmit with that screen.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.View;

//提交盘点单据
final class StockActionListener800 implements View.OnClickListener {
    final frmStockCheck owner;

    StockActionListener800(final frmStockCheck frmstockcheck) {
        owner = frmstockcheck;
    }

    public final void onClick(final View v) {
        frmStockCheck.confirmSubmit(owner);
    }
}
