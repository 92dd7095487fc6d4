/*
 * Button listener that forwards every click to handleBackPress on its frmCarSale activity and
 * keeps no state of its own.
 */
package dorvenia.BusinessMgr.Sale;

import android.view.View;

/**
 * frmCarSale 按钮监听器（调用 handleBackPress）
 */
final class CarSaleRefreshListener2 implements View.OnClickListener {

    final frmCarSale carSale;

    CarSaleRefreshListener2(frmCarSale sale) {
        this.carSale = sale;
    }

    @Override
    public void onClick(View _id) {
        carSale.handleBackPress();
    }
}
