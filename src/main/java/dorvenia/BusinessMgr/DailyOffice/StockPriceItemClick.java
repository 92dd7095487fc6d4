/*
 * Turns a tap on a stock price row into an edit. The Row at the tapped position gives its row id,
 * and only ids above 0 are passed to the owner's editPrice.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;
import android.widget.AdapterView;

import dorvenia.BusinessMgr.Adapters.Row;

final class StockPriceItemClick implements AdapterView.OnItemClickListener {

    final frmStockPriceList owner;

    StockPriceItemClick(frmStockPriceList owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            final int position, long id) {
        int rowId = ((Row) this.owner.listView.getItemAtPosition(position)).rowId;
        if (rowId > 0) {
            owner.editPrice(rowId);
        }
    }


}
