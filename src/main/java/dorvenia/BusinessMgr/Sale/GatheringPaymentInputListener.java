/*
 * Opens frmSelectNumber for the payment amount, prefilled with the current payment and allowing
 * decimals. The result returns to the gathering screen under request code 1, apart from the
 * discount's code 3.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmSelectNumber;

final class GatheringPaymentInputListener
	implements View.OnClickListener
{
	final frmGathering activity;

	GatheringPaymentInputListener(frmGathering gathering)
	{
		this.activity = gathering;
	}

	public final void onClick(View view)
	{
		Intent intent = new Intent();
		intent.setClass(this.activity, frmSelectNumber.class);
		intent.putExtra("title", "收款金额");
		intent.putExtra("inputNumber", this.activity.paymentInput.getText().toString().trim());
		intent.putExtra("isFloat", 1);
		intent.putExtra("isPhoneCode", 0);
		this.activity.startActivityForResult(intent, 1);
	}
}
