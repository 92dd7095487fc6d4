package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

/**
 * Button handler that hands the click to frmOrderQuotes.confirmSave. The view is not used.
 */
final class OrderQuotesReloadClickListener implements View.OnClickListener {
    final frmOrderQuotes quotes;

    OrderQuotesReloadClickListener(frmOrderQuotes paramFrmOrderQuotes) {
        quotes = paramFrmOrderQuotes;
    }

    public final void onClick(View paramView) {
        quotes.confirmSave();
    }
}
