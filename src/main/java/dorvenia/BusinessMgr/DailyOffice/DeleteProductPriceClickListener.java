/*
 * Confirm handler for the product price list: deletes the t_product_price row with the stored id,
 * shows a toast and reloads the current page.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.content.DialogInterface;
import android.widget.Toast;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class DeleteProductPriceClickListener implements
		DialogInterface.OnClickListener {
	final frmProductPriceList activity;

	private final int priceId;

	DeleteProductPriceClickListener(frmProductPriceList productPriceList,
			int priceId) {
		activity = productPriceList;
		this.priceId = priceId;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		// which is ignored, so any button wired to this listener deletes.
		DbUtil.deleteById("t_product_price", priceId);

		Toast.makeText(activity, "删除成功！", Toast.LENGTH_LONG).show();
		activity.loadPage();
	}
}
