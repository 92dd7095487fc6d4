package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

/**
 * Button handler that hands the click to frmOrderQuote.submitCheck. The view is not used.
 */
final class OrderQuoteFormRefreshListener implements View.OnClickListener {
    final frmOrderQuote form;

    OrderQuoteFormRefreshListener(frmOrderQuote paramFrmOrderQuote) {
        form = paramFrmOrderQuote;
    }

    public final void onClick(View paramView) {
        frmOrderQuote.submitCheck(form);
    }
}
