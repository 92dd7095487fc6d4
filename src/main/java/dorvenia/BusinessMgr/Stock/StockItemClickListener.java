/*
 * Item tap handler for frmSPosStock. It reads the tapped Record's rowId from the item list and
 * opens that order item. Rows whose id is 0 or negative are ignored.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.View;
import android.widget.AdapterView;

import dorvenia.BusinessMgr.Adapters.Record;

final class StockItemClickListener
  implements AdapterView.OnItemClickListener
{
  final frmSPosStock owner;

  StockItemClickListener(frmSPosStock paramfrmSPosStock)
  {
    this.owner = paramfrmSPosStock;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    int orderId = ((Record)this.owner.itemListView.getItemAtPosition(position)).rowId;

    if (orderId > 0) this.owner.openOrderItem(orderId);
  }
}
