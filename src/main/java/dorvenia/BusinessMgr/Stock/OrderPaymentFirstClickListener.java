package dorvenia.BusinessMgr.Stock;

import android.view.View;

/**
 * Forwards every click to frmOrderPayment.confirmDelete for the owning payment form.
 */
final class OrderPaymentFirstClickListener implements View.OnClickListener {
	final frmOrderPayment orderPayment;

	OrderPaymentFirstClickListener(frmOrderPayment orderPayment) {
		this.orderPayment = orderPayment;
	}

	@Override
	public final void onClick(View v) {
		this.orderPayment.confirmDelete();
	}
}
