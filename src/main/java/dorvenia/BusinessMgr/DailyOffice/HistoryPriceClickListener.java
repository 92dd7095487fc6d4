/*
 * Opens the number selection screen titled 历史价格 (history price) with the current trimmed price
 * text, asking for decimal input and no phone code.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmSelectNumber;

final class HistoryPriceClickListener implements View.OnClickListener
{
	private final frmCustomerPrice activity;

	HistoryPriceClickListener(frmCustomerPrice activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
    {
		Intent intent = new Intent();
        intent.setClass(this.activity, frmSelectNumber.class);
        intent.putExtra("title","历史价格");
        intent.putExtra("inputNumber",activity.priceEdit.getText().toString().trim());
        intent.putExtra("isFloat",1);
        intent.putExtra("isPhoneCode",0);
        // Request code 3 keeps this result apart from the customer (1) and product (2) requests
        // that other listeners start on the same screen.
        activity.startActivityForResult(intent,3);
    }

}
