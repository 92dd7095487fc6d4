/*
 * Click listener that forwards every click to addRecord on the frmProductPriceList it was built
 * with.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

final class ProductPriceListAddListener
        implements android.view.View.OnClickListener {

    ProductPriceListAddListener(final frmProductPriceList enclosing) {
        super();
        activity = enclosing;
    }

    @Override
    public final void onClick(View v) {
        activity.addRecord();
    }

    private final frmProductPriceList activity;
}
