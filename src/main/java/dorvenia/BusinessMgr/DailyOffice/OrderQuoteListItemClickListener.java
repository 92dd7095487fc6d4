/*
 * Opens the tapped quote: the item at the clicked position is cast to Row and its rowId is handed
 * to list.openOrder.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;
import android.widget.AdapterView;

import dorvenia.BusinessMgr.Adapters.Row;

final class OrderQuoteListItemClickListener
        implements AdapterView.OnItemClickListener
{
    final frmOrderQuoteList list;

    OrderQuoteListItemClickListener(frmOrderQuoteList paramFrmOrderQuoteList)
    {
        list = paramFrmOrderQuoteList;
    }

    public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
    {
        int i = ((Row)list.listView.getItemAtPosition(paramInt)).rowId;
        // Rows whose rowId is zero or negative open nothing.
        if (i > 0)
            list.openOrder(i);
    }
}
