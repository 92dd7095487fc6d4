/*
 * Dialog button handler that closes frmOrderPayment by calling finish.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.DialogInterface;

final class PaymentCloseListener implements DialogInterface.OnClickListener {
	final frmOrderPayment a;

	PaymentCloseListener(frmOrderPayment a) {
		this.a = a;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.a.finish();
	}
}
