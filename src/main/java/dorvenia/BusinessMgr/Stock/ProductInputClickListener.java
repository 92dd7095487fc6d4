/*
 * Opens frmInputProduct from the stock form under request code 1. The result then arrives through
 * the form's activity result callback.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmInputProduct;

final class ProductInputClickListener implements View.OnClickListener {
    final frmStock activity;

    ProductInputClickListener(frmStock activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.activity, frmInputProduct.class);
        this.activity.startActivityForResult(intent, 1);
    }
}
