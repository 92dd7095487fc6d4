package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

/**
 * Button handler that hands the click to frmOrderQuoteList.toggleScreen. The view is not used.
 */
final class OrderQuoteListReloadListener implements View.OnClickListener {
    final frmOrderQuoteList list;

    OrderQuoteListReloadListener(frmOrderQuoteList paramFrmOrderQuoteList) {
        list = paramFrmOrderQuoteList;
    }

    public final void onClick(View paramView) {
        list.toggleScreen();
    }
}
