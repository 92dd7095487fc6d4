package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

/**
 * Button handler that calls quotes.goBack. The view is not used.
 */
final class OrderQuotesBindClickListener implements View.OnClickListener {
    final frmOrderQuotes quotes;

    OrderQuotesBindClickListener(frmOrderQuotes paramFrmOrderQuotes) {
        quotes = paramFrmOrderQuotes;
    }

    public final void onClick(View paramView) {
        quotes.goBack();
    }
}
