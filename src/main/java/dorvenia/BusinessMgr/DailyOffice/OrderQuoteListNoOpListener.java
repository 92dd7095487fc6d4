/*
 * Click listener for the quote list whose onClick does nothing, so a click has no effect.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

final class OrderQuoteListNoOpListener implements View.OnClickListener {
    final frmOrderQuoteList list;

    OrderQuoteListNoOpListener(frmOrderQuoteList paramFrmOrderQuoteList) {
        list = paramFrmOrderQuoteList;
    }

    public final void onClick(View paramView) {
    }
}
