package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

/**
 * Button handler that hands the click to frmOrderQuotes.clearForm. The view is not used.
 */
final class OrderQuotesAddClickListener implements View.OnClickListener {
    final frmOrderQuotes quotes;

    OrderQuotesAddClickListener(frmOrderQuotes paramFrmOrderQuotes) {
        quotes = paramFrmOrderQuotes;
    }

    public final void onClick(View paramView) {
        quotes.clearForm();
    }
}
