package dorvenia.BusinessMgr.Stock;

import android.view.View;

final class CheckRefreshClickListener implements View.OnClickListener {
    final frmStockCheck activity;

    CheckRefreshClickListener(frmStockCheck activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Reloads the product list, the same as CheckRefreshClickListener2.
        this.activity.loadProducts();
    }
}
