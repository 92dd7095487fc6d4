/*
 * Click listener that starts frmInputProduct from a frmProductPrice for a result, so the reply
 * returns to that activity's onActivityResult with request code 1.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmInputProduct;

final class ProductNameClickListener
        implements android.view.View.OnClickListener {

    ProductNameClickListener(final frmProductPrice enclosing) {
        super();
        activity = enclosing;
    }

    @Override
    public final void onClick(final View arg0) {
        final Intent i = new Intent();
        i.setClass(activity, frmInputProduct.class);
        activity.startActivityForResult(i, 1);
    }

    private final frmProductPrice activity;
}
