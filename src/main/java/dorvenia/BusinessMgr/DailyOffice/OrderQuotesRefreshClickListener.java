package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

/**
 * Button handler that hands the click to frmOrderQuotes.confirmDelete. The view is not used.
 */
final class OrderQuotesRefreshClickListener implements View.OnClickListener {
    final frmOrderQuotes quotes;

    OrderQuotesRefreshClickListener(frmOrderQuotes paramFrmOrderQuotes) {
        quotes = paramFrmOrderQuotes;
    }

    public final void onClick(View paramView) {
        quotes.confirmDelete();
    }
}
