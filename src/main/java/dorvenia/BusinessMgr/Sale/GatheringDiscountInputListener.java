/*
 * Opens frmSelectNumber for the discount amount, prefilled with the current discount and allowing
 * decimals. The result returns to the gathering screen under request code 3, apart from the
 * payment's code 1.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmSelectNumber;

final class GatheringDiscountInputListener
	implements View.OnClickListener
{
	final frmGathering activity;

	GatheringDiscountInputListener(frmGathering gathering)
	{
		this.activity = gathering;
	}

	public final void onClick(View view)
	{
		Intent intent = new Intent();
		intent.setClass(this.activity, frmSelectNumber.class);
		intent.putExtra("title", "优惠金额");
		intent.putExtra("inputNumber", this.activity.discountInput.getText().toString().trim());
		intent.putExtra("isFloat", 1);
		intent.putExtra("isPhoneCode", 0);
		this.activity.startActivityForResult(intent, 3);
	}
}
