/*
 * Counts Enter key events from the barcode field and adds the product by its code only when the
 * count reaches a multiple of getScanCodeFactor.
 */
package dorvenia.BusinessMgr.Sale;

import android.view.KeyEvent;
import android.view.View;

/**
 * 扫码枪回车监听器（LPos 版本）
 */
final class ScanKeyListener implements View.OnKeyListener {

    final frmLPosSale sale;

    ScanKeyListener(frmLPosSale sale) {
        this.sale = sale;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // 如果是回车
        if(event.getKeyCode()==KeyEvent.KEYCODE_ENTER) {
            // Both key-down and key-up events reach this listener, and each one counts. With a
            // factor of 2, the second counted Enter event triggers addProductByCode.
            sale.quantityInt = sale.quantityInt + 1;
            // 回车计数达到 getScanCodeFactor() 的整数倍时才处理条码
            if (sale.quantityInt % sale._Session.getScanCodeFactor() == 0) {
                sale.addProductByCode();
            }
        }
        // Returning false lets the key event continue to the view's own handling.
        return false;
    }
}
