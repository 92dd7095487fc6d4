package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

/**
 * Button handler that starts a new quote through list.newOrder. The view is not used.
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
