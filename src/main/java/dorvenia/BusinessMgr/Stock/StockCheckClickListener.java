package dorvenia.BusinessMgr.Stock;

import android.view.View;

/**
 * Forwards every click to frmSPosCheck.scanProduct for the owning form.
 */
final class StockCheckClickListener implements View.OnClickListener {
    final frmSPosCheck mainActivity;

    StockCheckClickListener(frmSPosCheck frmSPosCheck) {
        super();
        this.mainActivity = frmSPosCheck;
    }

    @Override
    public final void onClick(View v) {
        frmSPosCheck.scanProduct(this.mainActivity);
    }
}
