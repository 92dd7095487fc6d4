/*
 * Handles a tap on a product-code suggestion. The row's tag holds the product id, which is shown
 * on the form and used to load the display name, trademark, spec, model and color. These values,
 * plus the code already in the input, go back to the caller as result 1 before the form closes.
 */
package dorvenia.BusinessMgr.CommonWindows;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class ProductCodeItemClickListener implements AdapterView.OnItemClickListener{
	final frmInputProduct productForm;

	ProductCodeItemClickListener(frmInputProduct frminputproduct) {
		productForm = frminputproduct;
	}

	public final void onItemClick(AdapterView adapterview, View view, int i,
			long l) {
		TextView textview = (TextView) view;
		productForm.productIdLabel.setText(textview.getTag().toString());
		// The name is productName, or productName-unit when unit is not blank; e.g. Tea and box
		// give Tea-box. Left joins to t_parameter turn a missing trademark, spec or model into an
		// empty string, and with prices hidden a disabled product yields no row.
		Cursor cursor = DbUtil
				.query(
						"select case trim(unit) when '' then productName else productName || '-' || unit end,productCode,ifnull(p2.paraName,''),ifnull(p3.paraName,''),ifnull(p4.paraName,''),ifnull(p.color,'') from t_product p left join t_parameter p2 on p.tradeMark=p2.id left join t_parameter p3 on p.spec=p3.id left join t_parameter p4 on p.model=p4.id where p.id=?"
								+ (productForm.publicVariable.getPriceVisible() ? ""
										: " and p.isEnabled=1"),
						new String[] { textview.getTag().toString() });
		// With no row the fields keep their earlier text.
		if (cursor.moveToNext()) {
			productForm.productNameInput.setText(cursor.getString(0));
			productForm.trademarkLabel.setText(cursor.getString(2));
			productForm.specLabel.setText(cursor.getString(3));
			productForm.modelLabel.setText(cursor.getString(4));
			productForm.colorLabel.setText(cursor.getString(5));
		}
		cursor.close();
		Intent intent = new Intent();
		intent.putExtra("productId", productForm.productIdLabel.getText()
				.toString());
		intent.putExtra("productName", productForm.productNameInput.getText()
				.toString());
		intent.putExtra("tradeMark", productForm.trademarkLabel.getText().toString());
		intent.putExtra("spec", productForm.specLabel.getText().toString());
		intent.putExtra("model", productForm.modelLabel.getText().toString());
		intent.putExtra("color", productForm.colorLabel.getText().toString());
		intent.putExtra("productCode", productForm.productCodeInput.getText()
				.toString());
		productForm.setResult(1, intent);
		productForm.finish();
	}
}
