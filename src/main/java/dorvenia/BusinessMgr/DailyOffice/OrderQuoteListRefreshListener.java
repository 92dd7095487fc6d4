package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

/**
 * Button handler that reloads the quote list through list.refreshList. The view is not used.
 */
final class OrderQuoteListRefreshListener implements View.OnClickListener {
    final frmOrderQuoteList list;

    OrderQuoteListRefreshListener(frmOrderQuoteList paramFrmOrderQuoteList) {
        list = paramFrmOrderQuoteList;
    }

    public final void onClick(View paramView) {
        list.newOrder();
    }
}
