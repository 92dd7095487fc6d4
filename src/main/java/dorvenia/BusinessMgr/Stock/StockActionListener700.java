/*
 * Button handler on the stock-check screen that calls its static confirmAudit with that screen.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.View;

//审核盘点单据
final class StockActionListener700 implements View.OnClickListener {
    final frmStockCheck owner;

    StockActionListener700(final frmStockCheck frmstockcheck) {
        owner = frmstockcheck;
    }

    public final void onClick(final View v) {
        frmStockCheck.confirmAudit(owner);
    }
}
