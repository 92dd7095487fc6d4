/*
 * Opens the number entry screen to type the payment amount of an order payment form. The entry
 * starts with the trimmed text of the form's payment field. The typed amount comes back to the
 * form's activity result handling with request code 1.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmSelectNumber;

final class OrderPaymentAmountClickListener implements View.OnClickListener {
	OrderPaymentAmountClickListener(final frmOrderPayment activity) {
		this.activity = activity;
	}

	final frmOrderPayment activity;

	public final void onClick(final View paramView) {
		final Intent intent = new Intent();
		intent.setClass(this.activity, frmSelectNumber.class);
		intent.putExtra("title", "付款金额");
		intent.putExtra("inputNumber", this.activity.paymentEdit.getText().toString().trim());
		intent.putExtra("isFloat", 1);
		intent.putExtra("isPhoneCode", 0);
		this.activity.startActivityForResult(intent, 1);
	}
}
