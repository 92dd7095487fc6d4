/*
 * Handles a tap in frmInputProduct's product list. It looks up the tapped product, copies its
 * fields into the screen, then returns them to the caller and finishes, so one tap both selects
 * and confirms.
 */
package dorvenia.BusinessMgr.CommonWindows;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

// 产品列表项点击事件
final class ProductItemClickListener implements AdapterView.OnItemClickListener {
	final frmInputProduct owner;
	ProductItemClickListener(frmInputProduct owner) {
		this.owner = owner;
	}
	@Override public final void onItemClick(AdapterView<?> parent,View view,int position,long id) {
		TextView text = (TextView)view;
		// The tapped row is a TextView whose tag holds the product id, used for the label and as
		// the query parameter.
		this.owner.productIdLabel.setText(text.getTag().toString());
		// Column 0 is productName alone when the trimmed unit is empty, otherwise
		// productName-unit, e.g. Tea and box give Tea-box. The three left joins turn trademark,
		// spec and model ids into t_parameter names, empty when missing.
		Cursor cursor = DbUtil.query("select case trim(unit) when '' then productName else productName || '-' || unit end,"
                + "productCode,ifnull(p2.paraName,''),ifnull(p3.paraName,''),ifnull(p4.paraName,''),ifnull(p.color,'')"
				+ " from t_product p"
				+ " left join t_parameter p2 on p.tradeMark=p2.id"
				+ " left join t_parameter p3 on p.spec=p3.id"
				+ " left join t_parameter p4 on p.model=p4.id"
				+ " where p.id=?",new String[]{text.getTag().toString()});
		// With no matching row the fields keep their earlier values, while the id label already
		// shows the new id.
		if (cursor.moveToNext()) {
			this.owner.productNameInput.setText(cursor.getString(0));
			this.owner.productCodeInput.setText(cursor.getString(1));
			this.owner.trademarkLabel.setText(cursor.getString(2));
			this.owner.specLabel.setText(cursor.getString(3));
			this.owner.modelLabel.setText(cursor.getString(4));
			this.owner.colorLabel.setText(cursor.getString(5));
		}
		cursor.close();
		Intent data = new Intent();
		data.putExtra("productId", this.owner.productIdLabel.getText().toString());
		data.putExtra("productName", this.owner.productNameInput.getText().toString());
		data.putExtra("tradeMark", this.owner.trademarkLabel.getText().toString());
		data.putExtra("spec", this.owner.specLabel.getText().toString());
		data.putExtra("model", this.owner.modelLabel.getText().toString());
		data.putExtra("color", this.owner.colorLabel.getText().toString());
        data.putExtra("productCode", this.owner.productCodeInput.getText().toString());
		this.owner.setResult(1,data);
		this.owner.finish();
	}
}
