package dorvenia.BusinessMgr.Stock;

import android.view.View;

//执行盘点开单
final class StockActionListener400 implements View.OnClickListener {
    final frmStockCheck owner;

    StockActionListener400(final frmStockCheck frmstockcheck) {
        owner = frmstockcheck;
    }

    public final void onClick(final View v) {
        owner.openCheckEntry();
    }
}
