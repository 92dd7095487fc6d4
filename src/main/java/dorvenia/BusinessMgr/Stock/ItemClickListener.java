/*
 * Opens a tapped detail line of the stock-check list.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.View;
import android.widget.AdapterView;

import dorvenia.BusinessMgr.Adapters.Row;

final class ItemClickListener implements AdapterView.OnItemClickListener {
    final frmStockCheck owner;

    ItemClickListener(final frmStockCheck frmstockcheck) {
        owner = frmstockcheck;
    }

    public final void onItemClick(final AdapterView<?> parent,
                                  final View view, final int position, final long id) {
        final Row row = (Row) owner.productListView.getItemAtPosition(position);
        final int rowId = row.rowId;
        // The row object is taken from the list at the tapped position, and only rows with a
        // positive rowId are opened; rows with 0 or below are ignored.
        if (rowId > 0) {
            frmStockCheck.openListItem(owner, rowId);
        }
    }
}
