package dorvenia.BusinessMgr.Stock;

import android.view.View;

final class CheckRefreshClickListener2 implements View.OnClickListener {
    final frmStockCheck activity;

    CheckRefreshClickListener2(frmStockCheck activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Reloads the product list, the same as CheckRefreshClickListener.
        this.activity.loadProducts();
    }
}
