/*
 * Handles a pick from the product suggestion list on frmSPosStock. The row's tag becomes
 * currentProductId and a purchase price is looked up. frmSelectNumber is then opened with request
 * code 6 to enter the quantity, showing the price and pre-filled with the current quantity text.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import dorvenia.BusinessMgr.CommonWindows.frmSelectNumber;
import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class ProductPickListener implements AdapterView.OnItemClickListener {

	ProductPickListener(frmSPosStock pFormSPosStock) {
		form = pFormSPosStock;
	}

	public final void onItemClick(AdapterView parent, View view, int position, long id) {

		TextView textview = (TextView)view;
		// The picked row needs a tag; getTag().toString() throws NullPointerException on a row
		// without one.
		form.currentProductId = textview.getTag().toString();
		form.productCodeInput.setText("");
		// Customer-specific price first, then the storage cost price, else zero.
		form.purchasePrice = DbUtil.queryScalar("select stockPrice from t_customer_price where customerId=? and productId=?", new String[] {
			form.customerIdView.getText().toString(), form.currentProductId
		}).trim();
		if (form.purchasePrice.trim().equals("")) {
			form.purchasePrice = DbUtil.queryScalar("select costPrice from t_stock where storageId=? and productId=?", new String[] {
				form.storageIdView.getText().toString(), form.currentProductId
			}).trim();
		}
		// When both lookups come back blank, the price becomes "0". A stored price of "0" is kept,
		// because only blank values fall through.
		if (form.purchasePrice.trim().equals("")) {
			form.purchasePrice = "0";
		}
		Intent intent = new Intent();
		intent.setClass(form, frmSelectNumber.class);
		intent.putExtra("parentForm", "frmSPosStock");
		intent.putExtra("productId", form.currentProductId);
		intent.putExtra("title", "\u91C7\u8D2D\u6570\u91CF");
		intent.putExtra("msg", (new StringBuilder("\u91C7\u8D2D\u4EF7\uFF1A")).append(form.purchasePrice).toString());
		// Unlike PurchaseAddClickListener, which starts from an empty input, this pre-fills the
		// quantity already shown.
		intent.putExtra("inputNumber", form.quantityButton.getText().toString().trim());
		intent.putExtra("isFloat", 1);
		intent.putExtra("isPhoneCode", 0);
		form.startActivityForResult(intent, 6);
	}

	final frmSPosStock form;
}
