/*
 * Click listener whose only action is frmStockPriceList.toggleOrientation; it does not query the
 * list itself.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

final class StockPriceReloadClick implements View.OnClickListener {
    final frmStockPriceList owner;

    StockPriceReloadClick(frmStockPriceList owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.toggleOrientation();
    }
}
