/*
 * Click listener tied to a frmProductPriceList whose onClick is empty, so clicks on the bound view
 * take no action.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

final class NoOpClickListener3
        implements android.view.View.OnClickListener {

    NoOpClickListener3(final frmProductPriceList enclosing) {
        super();
        activity = enclosing;
    }

    @Override
    public final void onClick(View v) {
    }

    private final frmProductPriceList activity;
}
