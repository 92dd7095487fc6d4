package dorvenia.BusinessMgr.Stock;

import android.view.View;

final class SecondOrderActionClickListener implements View.OnClickListener {
	final frmOrderStock orderStock;

	SecondOrderActionClickListener(frmOrderStock fos) {
		orderStock = fos;
	}
    /**
     * Any click reloads the payment list through loadPaymentList.
     */
    public final void onClick(View v) {
    	orderStock.loadPaymentList();
    }
}
