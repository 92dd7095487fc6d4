package dorvenia.BusinessMgr.Stock;

import android.view.View;

final class OrderPaymentSubmitListener implements View.OnClickListener {
	final frmOrderPayment orderPayment;

	OrderPaymentSubmitListener(frmOrderPayment orderPayment) {
		this.orderPayment = orderPayment;
	}

	@Override
	public final void onClick(View v) {
		// The submit button stays hidden (there is no server to submit to), so a click does nothing.
	}
}
