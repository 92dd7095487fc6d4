/*
 * Handles a tap on a product row in the selection form. It reads the row's id and cells, looks up
 * color, spec and model names in the form's table by product id, and returns everything as string
 * extras with result code 2 before finishing.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import dorvenia.BusinessMgr.Adapters.Row;

final class ProductItemClickListener
  implements AdapterView.OnItemClickListener
{
  final frmSelectProduct owner;

  ProductItemClickListener(frmSelectProduct paramfrmSelectProduct)
  {
    this.owner = paramfrmSelectProduct;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    Row row = (Row)this.owner.listView.getItemAtPosition(position);
    int productId = row.rowId;
    // Cells 1, 2 and 4 hold name, trade mark and product code; each must have a non-null value or
    // toString throws.
    String productName = row.cellAt(1).value.toString();

    // Rows with id 0 or below are ignored, and the form stays open.
    if (productId > 0)
    {
      Intent intent = new Intent();
      intent.putExtra("productId", String.valueOf(productId));
      intent.putExtra("productName", productName);
      intent.putExtra("tradeMark", row.cellAt(2).value.toString());
      // The table must hold an entry for every listed positive product id, with color, spec and
      // model at indices 0, 1 and 2.
      String[] paraNames = (String[]) this.owner.table.get(productId);
      intent.putExtra("color", paraNames[0]);
      intent.putExtra("spec", paraNames[1]);
      intent.putExtra("model", paraNames[2]);
      intent.putExtra("productCode", row.cellAt(4).value.toString());
      this.owner.setResult(2, intent);
      this.owner.finish();
    }
  }
}
