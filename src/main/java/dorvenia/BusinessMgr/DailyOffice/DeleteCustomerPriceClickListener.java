/*
 * Confirm handler for the sale price list: deletes the t_customer_price row with the stored id,
 * shows a toast and reloads the current page.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.content.DialogInterface;
import android.widget.Toast;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class DeleteCustomerPriceClickListener implements
		DialogInterface.OnClickListener {
	final frmSalePriceList activity;

	private final int priceId;

	DeleteCustomerPriceClickListener(frmSalePriceList salePriceList,
			int priceId) {
		activity = salePriceList;
		this.priceId = priceId;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		// which is ignored, so any button wired to this listener deletes.
		DbUtil.deleteById("t_customer_price", priceId);

		Toast.makeText(activity, "删除成功！", Toast.LENGTH_LONG).show();
		activity.loadPage();
	}
}
