/*
 * Click listener that passes its stored frmProductPriceList to that class's static
 * switchOrientation method on every click, ignoring the clicked view.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

final class ProductPriceListRefreshListener
        implements android.view.View.OnClickListener {

    ProductPriceListRefreshListener(final frmProductPriceList enclosing) {
        super();
        activity = enclosing;
    }

    @Override
    public final void onClick(final View arg0) {
        frmProductPriceList.switchOrientation(activity);
    }

    private final frmProductPriceList activity;
}
