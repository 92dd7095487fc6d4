package dorvenia.BusinessMgr.Stock;

import android.view.View;

final class OrderPaymentSubmitListener implements View.OnClickListener {
	final frmOrderPayment orderPayment;

	OrderPaymentSubmitListener(frmOrderPayment orderPayment) {
		this.orderPayment = orderPayment;
	}

	@Override
	public final void onClick(View v) {
		frmOrderPayment orderPayment = this.orderPayment;
		// Calls the static frmOrderPayment.access$000, which takes no form argument.
		frmOrderPayment.access$000();
	}
}
