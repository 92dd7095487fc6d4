package dorvenia.BusinessMgr.Stock;

import android.view.KeyEvent;
import android.view.View;

/**
 * Counts Enter key events and runs searchProduct() every getScanCodeFactor() presses.
 */
final class StockCheckKeyListener implements View.OnKeyListener {
    final frmSPosCheck mainActivity;

    StockCheckKeyListener(frmSPosCheck frmSPosCheck) {
        super();
        this.mainActivity = frmSPosCheck;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Key down and key up both match, so one Enter press counts twice.
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            this.mainActivity.enterCount++;
            // With getScanCodeFactor 4, searchProduct runs on every fourth event; a value of 0 divides
            // by zero.
            if (this.mainActivity.enterCount % this.mainActivity.appVariables.getScanCodeFactor() == 0) {
                this.mainActivity.searchProduct();
            }
        }
        // Returning false lets the view still handle the key.
        return false;
    }
}
