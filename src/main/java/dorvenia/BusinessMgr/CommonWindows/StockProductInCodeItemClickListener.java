/*
 * Runs when a product is chosen from the in-code suggestions of the stock-product form. The tagged
 * product id is stored, and then the stock row for that product in the form's storageId is read.
 * Its name, product code, colour, trade mark, spec, model, quantity and cost price are copied onto
 * the form and returned with result code 1.
 */
package dorvenia.BusinessMgr.CommonWindows;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class StockProductInCodeItemClickListener implements AdapterView.OnItemClickListener {
    StockProductInCodeItemClickListener(frmInputStockProduct form)
    {
        super();
        this.form = form;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        TextView textview = (TextView)view;
        form.productIdView.setText(textview.getTag().toString());
        // A blank unit leaves the name bare; otherwise the label reads name-unit.
        Cursor cursor = DbUtil.query((new StringBuilder("select case trim(unit) when '' then p.productName else p.productName || '-' || p.unit end,p.productCode,p.color,ifnull(p2.paraName,''),ifnull(p3.paraName,''),ifnull(p4.paraName,''),s.quantity,ifnull(s.costPrice,0) from t_stock s join t_product p on s.productId=p.id left join t_parameter p2 on p.tradeMark=p2.id left join t_parameter p3 on p.spec=p3.id left join t_parameter p4 on p.model=p4.id where p.id=? and s.storageId=?")).toString(), new String[] {
            textview.getTag().toString(), form.storageId
        });
        // With no matching stock row, the form's earlier values are returned unchanged apart from
        // the new id.
        if(cursor.moveToNext())
        {
            form.productNameView.setText(cursor.getString(0));
            // The product code is copied from the query here because the field the user typed in
            // holds the in-code, not the code.
            form.productCodeView.setText(cursor.getString(1));
            form.colorView.setText(cursor.getString(2));
            form.tradeMarkView.setText(cursor.getString(3));
            form.specView.setText(cursor.getString(4));
            form.modelView.setText(cursor.getString(5));
            form.quantity = cursor.getString(6);
            form.costPrice = cursor.getString(7);
        }
        cursor.close();
        Intent intent = new Intent();
        intent.putExtra("productId", form.productIdView.getText().toString());
        intent.putExtra("productName", form.productNameView.getText().toString());
        intent.putExtra("tradeMark", form.tradeMarkView.getText().toString());
        intent.putExtra("spec", form.specView.getText().toString());
        intent.putExtra("model", form.modelView.getText().toString());
        intent.putExtra("quantity", form.quantity);
        intent.putExtra("costPrice", form.costPrice);
        intent.putExtra("color", form.colorView.getText().toString());
        intent.putExtra("productCode", form.productCodeView.getText().toString());
        form.setResult(1, intent);
        form.finish();
    }

    final frmInputStockProduct form;
}
