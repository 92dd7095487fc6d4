/*
 * Button handler on the stock-check screen that calls its static confirmDownload with that screen.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.View;

//下载盘点单据
final class StockActionListener900 implements View.OnClickListener {
    final frmStockCheck owner;

    StockActionListener900(final frmStockCheck frmstockcheck) {
        owner = frmstockcheck;
    }

    public final void onClick(final View v) {
        frmStockCheck.confirmDownload(owner);
    }
}
