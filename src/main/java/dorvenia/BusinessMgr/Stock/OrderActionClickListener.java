package dorvenia.BusinessMgr.Stock;

import android.view.View;

final class OrderActionClickListener implements View.OnClickListener {
	final frmOrderStock orderStock;

	OrderActionClickListener(frmOrderStock fos) {
		orderStock = fos;
	}
    /**
     * Forwards every click to openEditList; the clicked view is not used.
     */
    public final void onClick(View v) {
    	frmOrderStock.openEditList(orderStock);
    }
}
