/*
 * Opens a product line of the quote when it is tapped in the form's product list, passing that
 * row's id to frmOrderQuote.openListItem.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;
import android.widget.AdapterView;

import dorvenia.BusinessMgr.Adapters.Row;

final class OrderQuoteFormItemClickListener implements AdapterView.OnItemClickListener {
    final frmOrderQuote form;

    OrderQuoteFormItemClickListener(frmOrderQuote paramFrmOrderQuote) {
        form = paramFrmOrderQuote;
    }

    public final void onItemClick(AdapterView<?> paramAdapterView,
                                  View paramView, int paramInt, long paramLong) {
        int i = ((Row) form.productList.getItemAtPosition(
                paramInt)).rowId;
        // Rows with a rowId of zero or below are ignored.
        if (i > 0)
            frmOrderQuote.openListItem(form, i);
    }
}
