/*
 * Click listener whose only action is to call frmStockPriceList.addPrice; it does not query the
 * list itself.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

final class StockPriceRefreshClick implements View.OnClickListener {

    final frmStockPriceList owner;

    StockPriceRefreshClick(frmStockPriceList owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.addPrice();
    }
}
