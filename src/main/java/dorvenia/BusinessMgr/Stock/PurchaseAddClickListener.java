/*
 * Handles the add-quantity button on frmSPosStock. When a product is pending, it looks up the
 * purchase price and opens frmSelectNumber with request code 6 to take the quantity. Otherwise it
 * shows a long toast.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import dorvenia.BusinessMgr.CommonWindows.frmSelectNumber;
import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class PurchaseAddClickListener implements View.OnClickListener {

	PurchaseAddClickListener(frmSPosStock pFormSPosStock) {
		form = pFormSPosStock;
	}

	public final void onClick(View v) {

		// A pending product needs a hint that is neither blank nor the scan prompt "请扫描产品条码"
		// (please scan the product barcode). Either of those values means nothing is pending.
		if (!form.productCodeInput.getHint().toString().trim().equals("请扫描产品条码") && !form.productCodeInput.getHint().toString().trim().equals("")) {
			// Customer-specific price first, then the storage cost price, else zero.
			form.purchasePrice = DbUtil.queryScalar("select stockPrice from t_customer_price where customerId=? and productId=?", new String[] {
				form.customerIdView.getText().toString(), form.currentProductId
			}).trim();
			if (form.purchasePrice.trim().equals("")) {
				form.purchasePrice = DbUtil.queryScalar("select costPrice from t_stock where storageId=? and productId=?", new String[] {
					form.storageIdView.getText().toString(), form.currentProductId
				}).trim();
			}
			// When neither the customer price nor the storage cost price is found, "0" is used. A
			// stored price of "0" is kept, because only blank values fall through.
			if (form.purchasePrice.trim().equals("")) {
				form.purchasePrice = "0";
			}
			Intent intent = new Intent();
			intent.setClass(form, frmSelectNumber.class);
			intent.putExtra("parentForm", "frmSPosStock");
			intent.putExtra("productId", form.currentProductId);
			intent.putExtra("title", "\u91C7\u8D2D\u6570\u91CF");
			intent.putExtra("msg", (new StringBuilder("\u91C7\u8D2D\u4EF7\uFF1A")).append(form.purchasePrice).toString());
			// The quantity starts empty here, unlike ProductPickListener, which pre-fills the
			// quantity already shown.
			intent.putExtra("inputNumber", "");
			intent.putExtra("isFloat", 1);
			intent.putExtra("isPhoneCode", 0);
			form.startActivityForResult(intent, 6);
		} else {
			Toast.makeText(form, "\u8BF7\u5148\u9009\u62E9\u8981\u91C7\u8D2D\u7684\u4EA7\u54C1\uFF01", Toast.LENGTH_LONG).show();
		}
	}

	final frmSPosStock form;
}
