/*
 * Button handler on the stock-check screen that calls its static toggleScreen with that screen.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.View;

//切换横竖屏
final class StockActionListener600 implements View.OnClickListener {
    final frmStockCheck owner;

    StockActionListener600(final frmStockCheck frmstockcheck) {
        owner = frmstockcheck;
    }

    public final void onClick(final View v) {
        frmStockCheck.toggleScreen(owner);
    }
}
