package dorvenia.BusinessMgr.Stock;

import android.view.View;

final class SecondOrderActionClickListener implements View.OnClickListener {
	final frmOrderStock orderStock;

	SecondOrderActionClickListener(frmOrderStock fos) {
		orderStock = fos;
	}
    /**
     * Any click asks to delete the order through deleteOrder.
     */
    public final void onClick(View v) {
    	frmOrderStock.deleteOrder(orderStock);
    }
}
