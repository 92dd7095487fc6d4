/*
 * Handles a tap on a stock picker row. It reads the product's id and fields from the row's cells
 * and the picker's table, packs them into an Intent, returns it with result code 1 and closes the
 * picker.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import dorvenia.BusinessMgr.Adapters.Row;

final class ProductItemClickListener2 implements AdapterView.OnItemClickListener {
    final frmSelectStock activity;

    ProductItemClickListener2(frmSelectStock activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view,
            int position, long id) {
        Row row = (Row)this.activity.listView.getItemAtPosition(position);
        // Rows whose rowId is 0 or below are ignored, and the picker stays open.
        int prodId = row.rowId;
        String fullName = row.cellAt(1).value.toString();
        if (prodId > 0) {
            Intent intent = new Intent();
            // The id is sent as a String extra, not an int.
            intent.putExtra("productId", new StringBuilder(String.valueOf(prodId)).toString());
            intent.putExtra("productName", fullName);
            intent.putExtra("tradeMark", row.cellAt(2).value.toString());
            // Color, spec and model come from the picker's table, since the names may contain "-".
            String[] paraNames = (String[]) this.activity.table.get(prodId);
            intent.putExtra("color", paraNames[0]);
            intent.putExtra("spec", paraNames[1]);
            intent.putExtra("model", paraNames[2]);
            // The quantity cell carries a label prefix, which is stripped so only the number text
            // is returned.
            intent.putExtra("quantity", row.cellAt(4).value.toString().replace("库存数量：", ""));
            intent.putExtra("costPrice", row.cellAt(5).value.toString());
            intent.putExtra("productCode", row.cellAt(6).value.toString());
            // Result code 1 marks a product pick. StorageItemClickListener uses 2 for storages.
            this.activity.setResult(1, intent);
            this.activity.finish();
        }
    }
}
