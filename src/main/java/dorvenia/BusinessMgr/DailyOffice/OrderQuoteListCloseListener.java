/*
 * Button handler that closes the quote list screen by calling finish on it; the view is not used.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

final class OrderQuoteListCloseListener implements View.OnClickListener {
    final frmOrderQuoteList list;

    OrderQuoteListCloseListener(frmOrderQuoteList paramFrmOrderQuoteList) {
        list = paramFrmOrderQuoteList;
    }

    public final void onClick(View paramView) {
        list.finish();
    }
}
