/*
 * Opens the number-entry screen to edit the payment's discount, prefilled with the current trimmed
 * discount text and marked to accept decimals. The chosen value returns to frmOrderPayment under
 * request code 3.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmSelectNumber;

final class DiscountClickListener implements android.view.View.OnClickListener {
	final frmOrderPayment orderPayment;
	DiscountClickListener(frmOrderPayment frmorderpayment) {
		orderPayment = frmorderpayment;
	}
	public final void onClick(View v) {
		Intent intent = new Intent();
		/* 调用一个新的Activity */      
		intent.setClass(orderPayment, frmSelectNumber.class);
		intent.putExtra("title", "优惠金额"); 
		// Passing the trimmed current text lets editing start from the amount already entered.
		intent.putExtra("inputNumber", orderPayment.discountEdit.getText().toString().trim()); 
		intent.putExtra("isFloat", (int)1);
		intent.putExtra("isPhoneCode", (int)0);
		/* 启动Activity */
		orderPayment.startActivityForResult(intent, 3);
	}// onClick
}
