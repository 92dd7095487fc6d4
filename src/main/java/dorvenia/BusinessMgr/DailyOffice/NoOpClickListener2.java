/*
 * Click listener tied to a frmStockPriceList whose onClick body is empty, so a click has no
 * effect.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

final class NoOpClickListener2 implements View.OnClickListener {
    final frmStockPriceList owner;

    NoOpClickListener2(frmStockPriceList owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

    }
}
