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

	/**
	 * Fills the product fields from the picked row and returns them with result code 1.
	 */
	public final void onItemClick(AdapterView adapterview, View view, int i,
			long l) {
		TextView textview = (TextView) view;
		productForm.productId.setText(textview.getTag().toString());
		// With prices hidden, a disabled product finds no row. productId is still set from the tag
		// while the other fields keep their previous text.
		Cursor cursor = DbUtil
				.query(
						"select case trim(unit) when '' then productName else productName || '-' || unit end,productCode,ifnull(p2.paraName,''),ifnull(p3.paraName,''),ifnull(p4.paraName,''),ifnull(p.color,'') from t_product p left join t_parameter p2 on p.tradeMark=p2.id left join t_parameter p3 on p.spec=p3.id left join t_parameter p4 on p.model=p4.id where p.id=?"
								+ (productForm.app.getPriceVisible() ? ""
										: " and p.isEnabled=1"),
						new String[] { textview.getTag().toString() });
		if (cursor.moveToNext()) {
			productForm.productName.setText(cursor.getString(0));
			productForm.tradeMark.setText(cursor.getString(2));
			productForm.spec.setText(cursor.getString(3));
			productForm.model.setText(cursor.getString(4));
			productForm.color.setText(cursor.getString(5));
		}
		cursor.close();
		// The productCode extra comes from the field text, not from column 1 of the query.
		Intent intent = new Intent();
		intent.putExtra("productId", productForm.productId.getText()
				.toString());
		intent.putExtra("productName", productForm.productName.getText()
				.toString());
		intent.putExtra("tradeMark", productForm.tradeMark.getText().toString());
		intent.putExtra("spec", productForm.spec.getText().toString());
		intent.putExtra("model", productForm.model.getText().toString());
		intent.putExtra("color", productForm.color.getText().toString());
		intent.putExtra("productCode", productForm.productCode.getText()
				.toString());
		productForm.setResult(1, intent);
		productForm.finish();
	}
}
