package dorvenia.BusinessMgr.Stock;

import android.view.View;

/**
 * Forwards every click to frmOrderPayment.resetForNewPayment; the clicked view is not used.
 */
final class PaymentClickListener implements View.OnClickListener {
    final frmOrderPayment orderPayment;

    PaymentClickListener(frmOrderPayment fop) {
        orderPayment = fop;
    }

    public final void onClick(View arg0) {
        orderPayment.resetForNewPayment();
    }
}
