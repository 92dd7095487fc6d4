/*
 * Click handler that finishes frmSaleProductList without setting a result of its own.
 */
package dorvenia.BusinessMgr.Sale;

import android.view.View;

final class SaleProductListCloseListener implements View.OnClickListener {

    final frmSaleProductList list;

    SaleProductListCloseListener(frmSaleProductList list) {
        this.list = list;
    }

    @Override
    public final void onClick(View v) {
		list.finish();
	}

}
