/*
 * Click listener that finishes the frmStockPriceList activity at once, with no confirmation and no
 * result set here.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

final class StockPriceFinishClick implements View.OnClickListener {
    final frmStockPriceList owner;

    StockPriceFinishClick(frmStockPriceList owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.finish();
    }
}
