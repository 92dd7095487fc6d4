/*
 * Builds the stock list's context menu under a fixed header: add and delete appear only when the
 * matching user right equals 1, while close is always added.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.ContextMenu;
import android.view.View;

import dorvenia.BusinessMgr.R;

final class StockListContextMenuListener2 implements
		android.view.View.OnCreateContextMenuListener {
	final frmStockList stockList;
	StockListContextMenuListener2(frmStockList frmstocklist) {
		stockList = frmstocklist;
	}
	public final void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		menu.setHeaderTitle(stockList.getString(R.string.contentMenuTitle));
        if ((stockList.appState.getAddRight() == (int) 1))
        {
    		// Item ids 0, 1 and 2 mark add, delete and close; they stay the same even when an item
    		// is left out.
    		menu.add(0, 0, 0, stockList.getString(R.string.add)); // groupId, itemId, order, title
        }
        if ((stockList.appState.getDeleteRight() == (int) 1))
        {
    		menu.add(0, 1, 0, stockList.getString(R.string.delete)); 
        }
        
		menu.add(0, 2, 0, stockList.getString(R.string.close));

	}
}
